// Stand-in for Minecraft 1.21.1's BlockRenderDispatcher: only what the mod and the stand-in game call.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class BlockRenderDispatcher {
	// Every block is a plain white unit cube at the pose: 6 faces of 4 vertices.
	public void renderSingleBlock(BlockState state, PoseStack pose, MultiBufferSource buffers, int light, int overlay) {
		var buffer = buffers.getBuffer(Sheets.solidBlockSheet());
		// Only the pose's translation is used, and the state is ignored; the game instead draws
		// the state's own model through the full pose, rotation and scale included.
		Vec3 t = pose.translation();
		for (int face = 0; face < 6; face++) {
			int axis = face / 2;
			for (int i = 0; i < 4; i++) {
				float[] p = new float[3], normal = new float[3];
				p[axis] = face % 2;
				normal[axis] = face % 2 * 2 - 1;
				// Corners (0,0), (0,1), (1,1), (1,0) on the other two axes.
				float u = i / 2, v = (i + 1) / 2 % 2;
				p[(axis + 1) % 3] = u;
				p[(axis + 2) % 3] = v;
				buffer.addVertex((float) (t.x + p[0]), (float) (t.y + p[1]), (float) (t.z + p[2]))
						.setColor(255, 255, 255, 255).setUv(u, v).setUv1(overlay & 0xFFFF, overlay >> 16)
						.setUv2(light & 0xFFFF, light >> 16).setNormal(normal[0], normal[1], normal[2]);
			}
		}
	}
}
