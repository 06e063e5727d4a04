/*
 * A server-to-client payload that carries the building flag, the selected mode and the fully
 * resolved LinearSettings, so the client matches the server. CODEC writes the three components in
 * order, with settings going through LinearSettings.STREAM_CODEC. On receipt, handle ignores the
 * player and hands all three to LinearState.Client.update, which keeps the client state. type
 * returns the TYPE bound to the sync packet id.
 */
package quariro.linear.networking.clientbound;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;

import quariro.linear.Constants;
import quariro.linear.build.BuildMode;
import quariro.linear.build.LinearState;
import quariro.linear.data.LinearSettings;
import quariro.linear.networking.PacketBase;

public record ClientboundSyncStatePacket(boolean building, BuildMode mode, LinearSettings settings) implements PacketBase {
    public static final Type<ClientboundSyncStatePacket> TYPE = new Type<>(Constants.PACKET_ID_SYNC_STATE);

    /**
     * Encoding and decoding follow this pairing order; each getter goes with its codec.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundSyncStatePacket> CODEC = StreamCodec.composite(
            ByteBufCodecs.BOOL, ClientboundSyncStatePacket::building,
            BuildMode.STREAM_CODEC, ClientboundSyncStatePacket::mode,
            LinearSettings.STREAM_CODEC, ClientboundSyncStatePacket::settings,
            ClientboundSyncStatePacket::new
    );

    @Override
    public Type<? extends PacketBase> type() {
        return TYPE;
    }

    @Override
    public void handle(Player player) {
        LinearState.Client.update(building, mode, settings);
    }
}
