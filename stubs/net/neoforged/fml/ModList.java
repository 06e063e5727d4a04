// Stand-in for NeoForge 21.1's ModList: only what the mod and the stand-in game call.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
	private static ModList instance;
	private final Set<String> modIds;

	/** The loader makes the list of the mods it loaded. */
	public ModList(Set<String> modIds) {
		this.modIds = modIds;
		instance = this;
	}

	public static ModList get() {
		return instance;
	}

	public boolean isLoaded(String modId) {
		return modIds.contains(modId);
	}
}
