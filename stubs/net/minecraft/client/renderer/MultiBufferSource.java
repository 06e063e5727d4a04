// Stand-in for Minecraft 1.21.1's MultiBufferSource: only what the mod and the stand-in game call.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.Minecraft.Frame.Vertex;

@FunctionalInterface
public interface MultiBufferSource {
	VertexConsumer getBuffer(RenderType type);

	// Records vertices per render type; endBatch moves them into the current frame.
	class BufferSource implements MultiBufferSource {
		private final Map<RenderType, List<Vertex>> pending = new HashMap<>();

		@Override
		public VertexConsumer getBuffer(RenderType type) {
			List<Vertex> out = pending.computeIfAbsent(type, t -> new ArrayList<>());
			float[] at = new float[3];
			// A vertex is complete once its colour is set.
			return new VertexConsumer() {
				public VertexConsumer addVertex(float x, float y, float z) { at[0] = x; at[1] = y; at[2] = z; return this; }
				public VertexConsumer setColor(int r, int g, int b, int a) { out.add(new Vertex(at[0], at[1], at[2], r, g, b, a)); return this; }
				// Texture, light and normal data are dropped, while a real buffer stores them with
				// the vertex.
				public VertexConsumer setUv(float u, float v) { return this; }
				public VertexConsumer setUv1(int u, int v) { return this; }
				public VertexConsumer setUv2(int u, int v) { return this; }
				public VertexConsumer setNormal(float x, float y, float z) { return this; }
			};
		}

		public void endBatch(RenderType type) {
			List<Vertex> batch = pending.remove(type);
			if (batch != null) Minecraft.getInstance().frame.vertices.computeIfAbsent(type, t -> new ArrayList<>()).addAll(batch);
		}
	}
}
