// Stand-in for Minecraft 1.21.1's PlayerList: only what the mod and the stand-in game call.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

/** The players online, the operators, and each player's saved data as the player files would hold it. */
public class PlayerList {
	private final MinecraftServer server;
	private final List<ServerPlayer> players = new ArrayList<>();
	private final Set<String> ops = new HashSet<>();
	private final Map<String, CompoundTag> playerData = new HashMap<>();

	public PlayerList(MinecraftServer server) {
		this.server = server;
	}

	public List<ServerPlayer> getPlayers() {
		return players;
	}

	public @Nullable ServerPlayer getPlayerByName(String name) {
		return players.stream().filter(player -> player.getScoreboardName().equalsIgnoreCase(name)).findFirst().orElse(null);
	}

	public void op(String name) {
		ops.add(name);
	}

	public boolean isOp(String name) {
		return ops.contains(name);
	}

	/** Joins a player at the spawn, 0 64 0, reading back what it saved when it left. */
	public ServerPlayer placeNewPlayer(String name) {
		ServerPlayer player = spawn(name);
		CompoundTag saved = playerData.get(name);
		if (saved != null) {
			player.deserializeAttachments(null, saved);
		}
		players.add(player);
		return player;
	}

	public void remove(ServerPlayer player) {
		// Only the attachments are kept, in memory, where the game writes the whole player to its
		// data file.
		playerData.put(player.getScoreboardName(), player.serializeAttachments(null));
		players.remove(player);
	}

	/** A new player in place of a dead one. */
	public ServerPlayer respawn(ServerPlayer old) {
		ServerPlayer player = spawn(old.getScoreboardName());
		NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old));
		players.set(players.indexOf(old), player);
		return player;
	}

	private ServerPlayer spawn(String name) {
		ServerPlayer player = new ServerPlayer(server, name);
		// Always 0.5 64 0.5, where the game uses the level's spawn point.
		player.setPos(0.5, 64, 0.5);
		return player;
	}
}
