// Stand-in for Minecraft 1.21.1's OverlayTexture: only what the mod and the stand-in game call.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
	public static final int NO_OVERLAY = 655360;
}
