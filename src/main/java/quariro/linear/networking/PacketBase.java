/*
 * A network payload that also applies its own effect for a player.
 */
package quariro.linear.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public interface PacketBase extends CustomPacketPayload
{
	void handle(Player player);
}
