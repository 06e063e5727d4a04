// Stand-in for NeoForge 21.1's FMLPaths: only what the mod and the stand-in game call.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
	/**
	 * Only CONFIGDIR, where the game also has GAMEDIR, MODSDIR and others.
	 */
	CONFIGDIR;

	private static Path gameDir = Path.of("run");

	public static void loadAbsolutePaths(Path gameDir) {
		FMLPaths.gameDir = gameDir;
	}

	public Path get() {
		return gameDir.resolve("config");
	}
}
