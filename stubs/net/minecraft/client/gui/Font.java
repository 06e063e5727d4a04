// Stand-in for Minecraft 1.21.1's Font: only what the mod and the stand-in game call.
package net.minecraft.client.gui;

public class Font {
	public final int lineHeight = 9;
}
