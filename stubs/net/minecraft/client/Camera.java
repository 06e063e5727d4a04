// Stand-in for Minecraft 1.21.1's Camera: only what the mod and the stand-in game call.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
	private Vec3 position = Vec3.ZERO;

	public Vec3 getPosition() { return position; }
	void setPosition(Vec3 position) { this.position = position; }
}
