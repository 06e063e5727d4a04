// Stand-in for Minecraft 1.21.1's RenderBuffers: only what the mod and the stand-in game call.
package net.minecraft.client.renderer;

public class RenderBuffers {
	private final MultiBufferSource.BufferSource bufferSource = new MultiBufferSource.BufferSource();

	public MultiBufferSource.BufferSource bufferSource() { return bufferSource; }
}
