/*
 * Wires Linear's shared pieces into whichever loader runs it: the server and client configs, three
 * serverbound and two clientbound packets, and the command tree, handed to ConfigLoader,
 * Services.PLATFORM or LinearCommand. Each server tick builds a sync packet per online player from
 * LinearState data and sends it only when it differs from the one cached in LAST_SENT; resync
 * drops that cached entry to force a resend. holdsBackUse is a separate check that combines the
 * same LinearState data with what the player holds.
 */
package quariro.linear;

import com.mojang.brigadier.CommandDispatcher;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import quariro.linear.build.BlockSource;
import quariro.linear.build.LinearState;
import quariro.linear.command.LinearCommand;
import quariro.linear.config.ConfigLoader;
import quariro.linear.data.LinearPlayerData;
import quariro.linear.data.LinearSettings;
import quariro.linear.networking.clientbound.ClientboundModeUnlockedPacket;
import quariro.linear.networking.clientbound.ClientboundSyncStatePacket;
import quariro.linear.networking.serverbound.ServerboundBuildLinePacket;
import quariro.linear.networking.serverbound.ServerboundSetBuildingPacket;
import quariro.linear.networking.serverbound.ServerboundSetModePacket;
import quariro.linear.platform.Services;

/** Registration shared by every loader. */
public class LinearCommon {

	/** Each player's last broadcast state, so ticks without changes send nothing. */
	private static final Map<ServerPlayer, ClientboundSyncStatePacket> LAST_SENT = new WeakHashMap<>();

	public static void registerConfig() {
		ConfigLoader.registerConfig(Constants.SERVER_CONFIG);
		ConfigLoader.registerConfig(Constants.CLIENT_CONFIG);
	}

	/**
	 * Registers the three packets clients send, each with its type, class, codec and the handler
	 * the server runs on receipt.
	 */
	public static void registerServerPackets() {
		Services.PLATFORM.registerServerboundPacket(ServerboundBuildLinePacket.TYPE,
				ServerboundBuildLinePacket.class, ServerboundBuildLinePacket.CODEC,
				ServerboundBuildLinePacket::handle);
		Services.PLATFORM.registerServerboundPacket(ServerboundSetModePacket.TYPE,
				ServerboundSetModePacket.class, ServerboundSetModePacket.CODEC,
				ServerboundSetModePacket::handle);
		Services.PLATFORM.registerServerboundPacket(ServerboundSetBuildingPacket.TYPE,
				ServerboundSetBuildingPacket.class, ServerboundSetBuildingPacket.CODEC,
				ServerboundSetBuildingPacket::handle);
	}

	public static void registerClientPackets() {
		Services.PLATFORM.registerClientboundPacket(ClientboundSyncStatePacket.TYPE,
				ClientboundSyncStatePacket.class, ClientboundSyncStatePacket.CODEC,
				ClientboundSyncStatePacket::handle);
		Services.PLATFORM.registerClientboundPacket(ClientboundModeUnlockedPacket.TYPE,
				ClientboundModeUnlockedPacket.class, ClientboundModeUnlockedPacket.CODEC,
				ClientboundModeUnlockedPacket::handle);
	}

	public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
		LinearCommand.register(dispatcher);
	}

	/** Sends each player their state whenever it differs from the last one sent. */
	public static void onServerTick(MinecraftServer server) {
		for (ServerPlayer player : server.getPlayerList().getPlayers()) {
			LinearPlayerData data = LinearState.data(player);
			ClientboundSyncStatePacket state = new ClientboundSyncStatePacket(
					data.building, data.mode, LinearSettings.of(data));
			// A player absent from the map gives null, which never equals a new packet, so a
			// player with no cached entry is sent their state on the first tick.
			if (!state.equals(LAST_SENT.get(player))) {
				LAST_SENT.put(player, state);
				Services.PLATFORM.sendPacketToPlayer(state, player);
			}
		}
	}

	/** Forces the next tick to resend a player's state. */
	public static void resync(ServerPlayer player) {
		// With the entry gone, the next onServerTick lookup returns null and the state is sent
		// even if it has not changed.
		LAST_SENT.remove(player);
	}

	/**
	 * Whether this player is holding back block usage: sneaking while building, in a mode their
	 * settings allow, with something to draw with in hand.
	 */
	public static boolean holdsBackUse(Player player) {
		// All conditions must hold; drawingHand is null when neither hand has a source, such as
		// empty hands, a block item rejected by the whitelist or blacklist, or a non-block item no
		// registered handler accepts.
		return !player.isSpectator() && player.isShiftKeyDown()
				&& LinearState.isBuilding(player)
				&& LinearState.settings(player).modes().contains(LinearState.mode(player))
				&& BlockSource.drawingHand(player) != null;
	}
}
