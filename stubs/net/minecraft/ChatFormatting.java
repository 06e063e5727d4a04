// Stand-in for Minecraft 1.21.1's ChatFormatting: only what the mod and the stand-in game call.
package net.minecraft;

public enum ChatFormatting {
	GREEN, RED
}
