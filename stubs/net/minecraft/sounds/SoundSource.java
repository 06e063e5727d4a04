// Stand-in for Minecraft 1.21.1's SoundSource: only what the mod and the stand-in game call.
package net.minecraft.sounds;

public enum SoundSource {
	/**
	 * Only BLOCKS, where the game also has MASTER, MUSIC and other categories.
	 */
	BLOCKS
}
