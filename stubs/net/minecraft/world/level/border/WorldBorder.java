// Stand-in for Minecraft 1.21.1's WorldBorder: only what the mod and the stand-in game call.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

/** A square border centred on 0,0. */
public class WorldBorder {
	private double size = 5.9999968E7;

	public void setSize(double size) {
		this.size = size;
	}

	public boolean isWithinBounds(BlockPos pos) {
		double half = size / 2;
		return pos.getX() + 1 > -half && pos.getX() < half && pos.getZ() + 1 > -half && pos.getZ() < half;
	}
}
