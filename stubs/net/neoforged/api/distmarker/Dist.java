// Stand-in for NeoForge 21.1's Dist: only what the mod and the stand-in game call.
package net.neoforged.api.distmarker;

public enum Dist {
	CLIENT, DEDICATED_SERVER
}
