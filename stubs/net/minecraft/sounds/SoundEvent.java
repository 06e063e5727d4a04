// Stand-in for Minecraft 1.21.1's SoundEvent: only what the mod and the stand-in game call.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
	public ResourceLocation getLocation() {
		return location;
	}
}
