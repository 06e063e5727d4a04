/*
 * Implements IPlatformHelper with NeoForge calls: mod and environment queries, config loading into
 * FML's config directory, packet registration and sending, and player data through the PLAYER_DATA
 * attachment. Packet registration goes through the static registrar that LinearNeoForge stores
 * while handling RegisterPayloadHandlersEvent. The register methods therefore work only during
 * that event, after the field is set. Sending maps directly onto PacketDistributor.
 */
package quariro.linear.platform;

import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import quariro.linear.LinearNeoForge;
import quariro.linear.config.BuiltConfig;
import quariro.linear.data.LinearPlayerData;
import quariro.linear.networking.PacketBase;
import quariro.linear.platform.services.IPlatformHelper;

public class NeoForgePlatformHelper implements IPlatformHelper {

    /** The registrar of the RegisterPayloadHandlersEvent being handled; set before the packets register. */
    public static PayloadRegistrar registrar;

    @Override
    public String getPlatformName() {
        return "NeoForge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return ModList.get().isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // True in development runs, where FML is not in production mode.
        return !FMLLoader.isProduction();
    }

    @Override
    public void registerConfig(BuiltConfig config) {
        // Loads and rewrites the file immediately, in FML's config directory.
        config.load(FMLPaths.CONFIGDIR.get());
    }

    @Override
    public <T extends PacketBase, B extends FriendlyByteBuf> void registerServerboundPacket(
        CustomPacketPayload.Type<T> type, Class<T> packet, StreamCodec<B, T> reader, BiConsumer<T, Player> handler) {
        // The handler receives the payload and the context's player; for serverbound packets that
        // is the sending player.
        registrar.playToServer(type, codec(reader), (payload, context) -> handler.accept(payload, context.player()));
    }

    @Override
    public <T extends PacketBase, B extends FriendlyByteBuf> void registerClientboundPacket(
        CustomPacketPayload.Type<T> type, Class<T> packet, StreamCodec<B, T> reader, BiConsumer<T, Player> handler) {
        // For clientbound packets the context's player is the client's own player.
        registrar.playToClient(type, codec(reader), (payload, context) -> handler.accept(payload, context.player()));
    }

    /** Play payloads are read from a RegistryFriendlyByteBuf, which every packet's codec takes. */
    @SuppressWarnings("unchecked")
    private static <T> StreamCodec<? super RegistryFriendlyByteBuf, T> codec(StreamCodec<?, T> reader) {
        // The cast is unchecked. It holds only while every registered codec's buffer type is
        // RegistryFriendlyByteBuf or a supertype of it, such as FriendlyByteBuf.
        return (StreamCodec<? super RegistryFriendlyByteBuf, T>) reader;
    }

    @Override
    public void sendPacketToServer(PacketBase msg) {
        // Sends from the client to the server it is connected to.
        PacketDistributor.sendToServer(msg);
    }

    @Override
    public void sendPacketToPlayer(PacketBase msg, ServerPlayer to) {
        // NeoForge's argument order is player first, then payload.
        PacketDistributor.sendToPlayer(to, msg);
    }

    @Override
    public void sendPacketToPlayersTracking(PacketBase msg, Entity entity) {
        // Reaches the players tracking the entity; NeoForge's separate AndSelf variant is the one
        // that also includes the entity itself.
        PacketDistributor.sendToPlayersTrackingEntity(entity, msg);
    }

    @Override
    public LinearPlayerData getPlayerData(Player player) {
        // NeoForge creates the data with LinearPlayerData::new the first time a player's
        // attachment is read.
        return player.getData(LinearNeoForge.PLAYER_DATA);
    }
}
