// Stand-in for Minecraft 1.21.1's SoundType: only what the mod and the stand-in game call.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SoundType {
	public static final SoundType STONE = new SoundType(1.0F, 1.0F, "block.stone.place");
	public static final SoundType WOOD = new SoundType(1.0F, 1.0F, "block.wood.place");
	public static final SoundType GRASS = new SoundType(1.0F, 1.0F, "block.grass.place");

	private final float volume;
	private final float pitch;
	private final SoundEvent placeSound;

	/**
	 * Keeps only the place sound, made from a name, where the game's SoundType also holds break,
	 * step, hit and fall events.
	 */
	public SoundType(float volume, float pitch, String placeSound) {
		this.volume = volume;
		this.pitch = pitch;
		this.placeSound = new SoundEvent(ResourceLocation.withDefaultNamespace(placeSound));
	}

	public float getVolume() {
		return volume;
	}

	public float getPitch() {
		return pitch;
	}

	public SoundEvent getPlaceSound() {
		return placeSound;
	}
}
