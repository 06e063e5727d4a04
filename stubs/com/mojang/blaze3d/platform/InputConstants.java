// Stand-in for Minecraft 1.21.1's InputConstants: only what the mod and the stand-in game call.
package com.mojang.blaze3d.platform;

public class InputConstants {
	public static final int KEY_G = 71;
	public static final int KEY_V = 86;
}
