// Stand-in for Minecraft 1.21.1's HolderLookup: only what the mod and the stand-in game call.
package net.minecraft.core;

public interface HolderLookup {
	/** Registry access handed to attachment serializers; the stand-in has no dynamic registries. */
	interface Provider {
	}
}
