package quariro.linear.platform.services;

import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;

import quariro.linear.config.BuiltConfig;
import quariro.linear.data.LinearPlayerData;
import quariro.linear.networking.PacketBase;

/**
 * These are the services common code calls for config, packet registration and sending, and player
 * data. Each platform supplies its own implementation. For registered packets, the type identifies
 * the payload, the codec reads it, and the handler receives the decoded packet and a player.
 */
public interface IPlatformHelper {

    /**
     * Gets the name of the current platform
     *
     * @return The name of the current platform.
     */
    String getPlatformName();

    /**
     * Checks if a mod with the given id is loaded.
     *
     * @param modId The mod to check if it is loaded.
     * @return True if the mod is loaded, false otherwise.
     */
    boolean isModLoaded(String modId);

    /**
     * Check if the game is currently in a development environment.
     *
     * @return True if in a development environment, false otherwise.
     */
    boolean isDevelopmentEnvironment();

    /**
     * Registers the given config.
     */
    void registerConfig(BuiltConfig config);

    /**
     * Registers a packet to be handled by the server.
     */
    <T extends PacketBase, B extends FriendlyByteBuf> void registerServerboundPacket(
        CustomPacketPayload.Type<T> type, Class<T> packet, StreamCodec<B, T> reader, BiConsumer<T, Player> handler);

    /**
     * Registers a packet to be handled by the client.
     */
    <T extends PacketBase, B extends FriendlyByteBuf> void registerClientboundPacket(
        CustomPacketPayload.Type<T> type, Class<T> packet, StreamCodec<B, T> reader, BiConsumer<T, Player> handler);

    /**
     * Sends a packet to the server from a client.
     *
     * @param msg The packet to send.
     */
    void sendPacketToServer(PacketBase msg);

    /**
     * Sends a packet from the server to a player.
     *
     * @param msg     The packet to send.
     * @param to      The player to send the packet to.
     */
    void sendPacketToPlayer(PacketBase msg, ServerPlayer to);

    /**
     * Sends a packet from the server to all the players tracking the entity.
     *
     * @param msg    The packet to send.
     * @param entity The entity players need to be tracking.
     */
    void sendPacketToPlayersTracking(PacketBase msg, Entity entity);

    /**
     * Returns the LinearPlayerData held for this player. The packet handlers read and change this
     * data, such as mode and building, before resyncing.
     */
    LinearPlayerData getPlayerData(Player player);
}
