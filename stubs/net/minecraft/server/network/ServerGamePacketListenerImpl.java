// Stand-in for Minecraft 1.21.1's ServerGamePacketListenerImpl: only what the mod and the stand-in game call.
package net.minecraft.server.network;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;

/** A server player's link to its client; a player without a client drops what is sent. */
public class ServerGamePacketListenerImpl {
	public @Nullable LocalPlayer client;

	/**
	 * Takes only sound packets and hands them straight to the client's sound list, where the game
	 * sends any packet over the connection.
	 */
	public void send(ClientboundSoundPacket packet) {
		if (client != null) {
			Minecraft.getInstance().sounds.add(packet);
		}
	}
}
