// Stand-in for Minecraft 1.21.1's RenderType: only what the mod and the stand-in game call.
package net.minecraft.client.renderer;

public class RenderType {
	private static final RenderType DEBUG_FILLED_BOX = new RenderType("debug_filled_box");
	private final String name;

	RenderType(String name) { this.name = name; }
	public static RenderType debugFilledBox() { return DEBUG_FILLED_BOX; }
	@Override public String toString() { return name; }
}
