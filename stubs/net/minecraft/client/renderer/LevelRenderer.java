// Stand-in for Minecraft 1.21.1's LevelRenderer: only what the mod and the stand-in game call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class LevelRenderer {
	// The flat world is fully lit everywhere (block and sky light 15).
	public static int getLightColor(Level level, BlockPos pos) { return 0xF000F0; }

	// The box's 8 corners, moved by the pose.
	public static void addChainedFilledBoxVertices(PoseStack pose, VertexConsumer consumer, double x0, double y0, double z0,
			double x1, double y1, double z1, float red, float green, float blue, float alpha) {
		// Applies only the pose's translation, while Minecraft uses its full matrix, rotation and
		// scale included.
		Vec3 t = pose.translation();
		for (int i = 0; i < 8; i++) {
			consumer.addVertex((float) (t.x + ((i & 1) == 0 ? x0 : x1)), (float) (t.y + ((i & 2) == 0 ? y0 : y1)),
					(float) (t.z + ((i & 4) == 0 ? z0 : z1)))
					.setColor((int) (red * 255), (int) (green * 255), (int) (blue * 255), (int) (alpha * 255));
		}
	}
}
