// Stand-in for Minecraft 1.21.1's Sheets: only what the mod and the stand-in game call.
package net.minecraft.client.renderer;

public class Sheets {
	private static final RenderType TRANSLUCENT_CULL = new RenderType("translucent_cull_block_sheet"), SOLID = new RenderType("solid_block_sheet");

	public static RenderType translucentCullBlockSheet() { return TRANSLUCENT_CULL; }
	public static RenderType solidBlockSheet() { return SOLID; }
}
