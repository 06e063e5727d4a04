// Stand-in for Minecraft 1.21.1's GameType: only what the mod and the stand-in game call.
package net.minecraft.world.level;

public enum GameType {
	/**
	 * No ADVENTURE, which the game has.
	 */
	SURVIVAL, CREATIVE, SPECTATOR
}
