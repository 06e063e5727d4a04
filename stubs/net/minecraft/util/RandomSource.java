// Stand-in for Minecraft 1.21.1's RandomSource: only what the mod and the stand-in game call.
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	long nextLong();

	/**
	 * Backed by java.util.Random, not the game's own generator.
	 */
	static RandomSource create() {
		return new Random()::nextLong;
	}
}
