// Stand-in for NeoForge 21.1's FMLLoader: only what the mod and the stand-in game call.
package net.neoforged.fml.loading;

public class FMLLoader {
	/** The stand-in game always runs from the development classpath, never from a built game. */
	public static boolean isProduction() {
		return false;
	}
}
