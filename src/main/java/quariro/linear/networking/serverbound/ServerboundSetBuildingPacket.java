/*
 * Lets the client turn building on or off: the server stores the flag in the player's LinearState
 * data and then calls LinearCommon.resync.
 */
package quariro.linear.networking.serverbound;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import quariro.linear.Constants;
import quariro.linear.LinearCommon;
import quariro.linear.build.LinearState;
import quariro.linear.networking.PacketBase;

public record ServerboundSetBuildingPacket(boolean building) implements PacketBase {

    public static final CustomPacketPayload.Type<ServerboundSetBuildingPacket> TYPE = new CustomPacketPayload.Type<>(Constants.PACKET_ID_SET_BUILDING);
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundSetBuildingPacket> CODEC =
        StreamCodec.composite(ByteBufCodecs.BOOL, ServerboundSetBuildingPacket::building,
            ServerboundSetBuildingPacket::new);

    @Override
    public CustomPacketPayload.Type<? extends PacketBase> type() {
        return TYPE;
    }

    @Override
    public void handle(Player player) {
        if (player instanceof ServerPlayer serverPlayer) {
            // The stored flag takes whatever value the client sent, with no further check.
            LinearState.data(player).building = building;
            // Resync runs after the write, so anything it sends back already reflects the new
            // flag.
            LinearCommon.resync(serverPlayer);
        }
    }
}
