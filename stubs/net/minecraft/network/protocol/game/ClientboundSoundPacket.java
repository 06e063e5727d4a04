// Stand-in for Minecraft 1.21.1's ClientboundSoundPacket: only what the mod and the stand-in game call.
package net.minecraft.network.protocol.game;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
		float volume, float pitch, long seed) {
}
