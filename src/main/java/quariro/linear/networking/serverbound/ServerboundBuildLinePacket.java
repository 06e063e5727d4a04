/*
 * Carries a client's request to build a line of blocks between two positions, and on the server
 * passes the start, end, hand, clicked face and hit offset to LineBuilder.build. CODEC writes and
 * reads the five fields in declaration order, so both sides must agree on that order.
 */
package quariro.linear.networking.serverbound;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import quariro.linear.Constants;
import quariro.linear.build.LineBuilder;
import quariro.linear.networking.PacketBase;

public record ServerboundBuildLinePacket(BlockPos start, BlockPos end, InteractionHand hand, Direction face, Vec3 hitOffset) implements PacketBase {

    public static final CustomPacketPayload.Type<ServerboundBuildLinePacket> TYPE = new CustomPacketPayload.Type<>(Constants.PACKET_ID_BUILD_LINE);
    /**
     * Hands are sent as their ordinal; decoding wraps any id into range with floorMod, so 3 reads
     * as index 1 and -1 also reads as index 1, never throwing on an out-of-range id.
     */
    static final StreamCodec<ByteBuf, InteractionHand> HAND_CODEC =
        ByteBufCodecs.idMapper(id -> InteractionHand.values()[Math.floorMod(id, 2)], Enum::ordinal);
    /**
     * Each offset component is narrowed from double to float on the wire, so the server sees the
     * hit offset rounded to float precision.
     */
    private static final StreamCodec<ByteBuf, Vec3> OFFSET_CODEC =
        StreamCodec.composite(ByteBufCodecs.FLOAT, offset -> (float) offset.x, ByteBufCodecs.FLOAT,
            offset -> (float) offset.y, ByteBufCodecs.FLOAT, offset -> (float) offset.z,
            (x, y, z) -> new Vec3(x, y, z));
    public static final StreamCodec<RegistryFriendlyByteBuf, ServerboundBuildLinePacket> CODEC =
        StreamCodec.composite(BlockPos.STREAM_CODEC, ServerboundBuildLinePacket::start, BlockPos.STREAM_CODEC,
            ServerboundBuildLinePacket::end, HAND_CODEC, ServerboundBuildLinePacket::hand, Direction.STREAM_CODEC,
            ServerboundBuildLinePacket::face, OFFSET_CODEC, ServerboundBuildLinePacket::hitOffset,
            ServerboundBuildLinePacket::new);

    @Override
    public CustomPacketPayload.Type<? extends PacketBase> type() {
        return TYPE;
    }

    @Override
    public void handle(Player player) {
        // Packets from anything but a server player are ignored, since LineBuilder.build takes a
        // ServerPlayer.
        if (player instanceof ServerPlayer serverPlayer) {
            LineBuilder.build(serverPlayer, start, end, hand, face, hitOffset);
        }
    }
}
