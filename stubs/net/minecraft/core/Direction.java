// Stand-in for Minecraft 1.21.1's Direction: only what the mod and the stand-in game call.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;

public enum Direction {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	/**
	 * An id outside 0 to 5 throws here, while the game wraps it into range.
	 */
	public static final StreamCodec<ByteBuf, Direction> STREAM_CODEC = ByteBufCodecs.idMapper(id -> values()[id], Direction::ordinal);
	private final int x, y, z;

	Direction(int x, int y, int z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public int getStepX() {
		return x;
	}

	public int getStepY() {
		return y;
	}

	public int getStepZ() {
		return z;
	}

	public Direction getOpposite() {
		return values()[ordinal() ^ 1]; // constants come in opposite pairs
	}

	// Largest dot product with the normal; the zero vector gives NORTH, ties the earlier constant.
	public static Direction getNearest(Vec3 v) {
		Direction best = NORTH;
		double max = 0;
		for (Direction d : values()) {
			double dot = v.x * d.x + v.y * d.y + v.z * d.z;
			if (dot > max) {
				max = dot;
				best = d;
			}
		}
		return best;
	}
}
