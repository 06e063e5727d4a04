/*
 * A server-to-client payload naming one newly unlocked build mode. CODEC sends only the mode,
 * using BuildMode.STREAM_CODEC, and rebuilds the record from it. On receipt, handle ignores the
 * player argument and passes the mode to client-side code that shows the unlock. type returns the
 * fixed TYPE bound to the packet id constant.
 */
package quariro.linear.networking.clientbound;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;

import quariro.linear.Constants;
import quariro.linear.LinearCommonClient;
import quariro.linear.build.BuildMode;
import quariro.linear.networking.PacketBase;

public record ClientboundModeUnlockedPacket(BuildMode mode) implements PacketBase {
    public static final Type<ClientboundModeUnlockedPacket> TYPE = new Type<>(Constants.PACKET_ID_MODE_UNLOCKED);

    public static final StreamCodec<RegistryFriendlyByteBuf, ClientboundModeUnlockedPacket> CODEC = StreamCodec.composite(
            BuildMode.STREAM_CODEC, ClientboundModeUnlockedPacket::mode,
            ClientboundModeUnlockedPacket::new
    );

    @Override
    public Type<? extends PacketBase> type() {
        return TYPE;
    }

    @Override
    public void handle(Player player) {
        // The player parameter is unused; only the mode matters here.
        LinearCommonClient.showModeUnlocked(mode);
    }
}
