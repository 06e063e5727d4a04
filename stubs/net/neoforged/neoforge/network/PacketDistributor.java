// Stand-in for NeoForge 21.1's PacketDistributor: only what the mod and the stand-in game call.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

/** Delivers at once, as in single player: encoded into a fresh buffer, decoded, then handled. */
public final class PacketDistributor {
	private PacketDistributor() {
	}

	public static void sendToServer(CustomPacketPayload payload) {
		LocalPlayer player = Minecraft.getInstance().player;
		if (player != null) {
			deliver(payload, player.serverPlayer, true);
		}
	}

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		// Players with no attached client are skipped without error.
		if (player.connection.client != null) {
			deliver(payload, player.connection.client, false);
		}
	}

	/**
	 * Reaches every other player on the server at any distance, unlike NeoForge, which sends only
	 * to players tracking the entity.
	 */
	public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
		for (ServerPlayer player : ((ServerLevel) entity.level()).getServer().getPlayerList().getPlayers()) {
			if (player != entity) {
				sendToPlayer(player, payload);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void deliver(CustomPacketPayload payload, Player receiver, boolean toServer) {
		PayloadRegistrar.Registration<T> registration = (PayloadRegistrar.Registration<T>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
		if (registration == null || registration.toServer() != toServer) {
			throw new IllegalStateException("Payload " + payload.type().id() + " is not registered for this direction");
		}
		RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		registration.codec().encode(buffer, (T) payload);
		registration.handler().handle(registration.codec().decode(buffer), () -> receiver);
	}
}
