// Stand-in for NeoForge 21.1's IPayloadContext: only what the mod and the stand-in game call.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
	/** The receiving side's player. */
	Player player();
}
