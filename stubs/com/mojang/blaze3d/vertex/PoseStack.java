// Stand-in for Minecraft 1.21.1's PoseStack: only what the mod and the stand-in game call.
package com.mojang.blaze3d.vertex;

import java.util.*;
import net.minecraft.world.phys.Vec3;

// Keeps translations only; nothing rotates or scales.
public class PoseStack {
	private final Deque<Vec3> poses = new ArrayDeque<>(List.of(Vec3.ZERO));

	public void pushPose() { poses.push(poses.peek()); }
	public void popPose() { poses.pop(); }
	public void translate(double x, double y, double z) { poses.push(poses.pop().add(x, y, z)); }
	public Vec3 translation() { return poses.peek(); }
}
