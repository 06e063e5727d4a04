// Stand-in host: the part of Minecraft and FML that boots the game with its mods, joins players and runs the ticks.
package standin;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.jetbrains.annotations.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

/** One JVM, the integrated server and, optionally, its client. */
public final class Game {
	private final MinecraftServer server;
	private final @Nullable Minecraft client;

	private Game(MinecraftServer server, @Nullable Minecraft client) {
		this.server = server;
		this.client = client;
	}

	/**
	 * Does FML's part: a new game bus and mod bus, the given @Mod classes constructed with the mod bus (the
	 * Dist.CLIENT ones only with a client), the mod-bus registration events, then the server with its commands.
	 */
	public static Game start(Path gameDir, boolean withClient, Class<?>... mods) {
		FMLPaths.loadAbsolutePaths(gameDir);
		NeoForge.EVENT_BUS = BusBuilder.builder().build();
		PayloadRegistrar.PAYLOADS.clear();
		Minecraft client = withClient ? new Minecraft() : null;
		IEventBus modBus = BusBuilder.builder().build();
		List<Class<?>> loaded = new ArrayList<>();
		Set<String> ids = new HashSet<>();
		for (Class<?> mod : mods) {
			Mod info = mod.getAnnotation(Mod.class);
			// With a client every class loads, even one listing only Dist.DEDICATED_SERVER, unlike
			// FML, which on a client loads only classes listing Dist.CLIENT.
			if (withClient || List.of(info.dist()).contains(Dist.DEDICATED_SERVER)) {
				loaded.add(mod);
				ids.add(info.value());
			}
		}
		new ModList(ids);
		for (Class<?> mod : loaded) {
			try {
				mod.getConstructor(IEventBus.class).newInstance(modBus);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException("Could not construct " + mod.getName(), e);
			}
		}
		modBus.post(new RegisterEvent(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, NeoForgeRegistries.ATTACHMENT_TYPES));
		modBus.post(new RegisterPayloadHandlersEvent());
		if (client != null) {
			modBus.post(new RegisterKeyMappingsEvent(client.options));
		}
		MinecraftServer server = new MinecraftServer();
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(server.getCommands().getDispatcher()));
		return new Game(server, client);
	}

	public MinecraftServer server() {
		return server;
	}

	public @Nullable Minecraft client() {
		return client;
	}

	/** Joins a player at 0 64 0 in survival; with a client, it becomes the client's player. */
	public ServerPlayer join(String name, boolean op, boolean withClient) {
		if (op) {
			server.getPlayerList().op(name);
		}
		ServerPlayer player = server.getPlayerList().placeNewPlayer(name);
		if (withClient) {
			attach(player);
		}
		return player;
	}

	public void leave(ServerPlayer player) {
		server.getPlayerList().remove(player);
		if (player.connection.client != null) {
			client.player = null;
			client.level = null;
		}
	}

	public ServerPlayer respawn(ServerPlayer player) {
		ServerPlayer respawned = server.getPlayerList().respawn(player);
		if (player.connection.client != null) {
			attach(respawned);
		}
		return respawned;
	}

	/** A server tick, a client tick, then one frame. */
	public void tick() {
		// Server then client run in turn on the calling thread, unlike Minecraft, whose integrated
		// server ticks on its own thread.
		server.tickServer();
		if (client != null) {
			client.tick();
			client.renderFrame();
		}
	}

	private void attach(ServerPlayer player) {
		if (client.level == null) {
			client.level = new ClientLevel(server.overworld());
		}
		// One client holds one local player, so attaching a second detaches the first, and packets
		// to the first are then skipped.
		if (client.player != null) {
			client.player.serverPlayer.connection.client = null;
		}
		client.player = new LocalPlayer(client.level, player);
		player.connection.client = client.player;
	}
}
