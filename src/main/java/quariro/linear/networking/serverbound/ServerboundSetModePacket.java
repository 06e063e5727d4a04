/*
 * Asks the server to change the player's build mode; the requested mode is accepted only if the
 * player's LinearSettings list it, and the player is resynced either way.
 */
package quariro.linear.networking.serverbound;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import quariro.linear.Constants;
import quariro.linear.LinearCommon;
import quariro.linear.build.BuildMode;
import quariro.linear.build.LinearState;
import quariro.linear.data.LinearPlayerData;
import quariro.linear.data.LinearSettings;
import quariro.linear.networking.PacketBase;

public record ServerboundSetModePacket(BuildMode mode) implements PacketBase {

    public static final CustomPacketPayload.Type<ServerboundSetModePacket> TYPE = new CustomPacketPayload.Type<>(Constants.PACKET_ID_SET_MODE);
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundSetModePacket> CODEC =
        StreamCodec.composite(BuildMode.STREAM_CODEC, ServerboundSetModePacket::mode, ServerboundSetModePacket::new);

    @Override
    public CustomPacketPayload.Type<? extends PacketBase> type() {
        return TYPE;
    }

    @Override
    public void handle(Player player) {
        if (!(player instanceof ServerPlayer serverPlayer)) {
            return;
        }
        LinearPlayerData data = LinearState.data(player);
        // A mode missing from the allowed set leaves data.mode unchanged rather than failing, so
        // the client cannot select a mode its settings exclude.
        if (LinearSettings.of(data).modes().contains(mode)) {
            data.mode = mode;
        }
        // Resync is sent even when the mode was rejected, so the client can learn which mode the
        // server actually kept.
        LinearCommon.resync(serverPlayer);
    }
}
