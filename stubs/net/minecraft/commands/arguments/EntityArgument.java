// Stand-in for Minecraft 1.21.1's EntityArgument: only what the mod and the stand-in game call.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.*;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;

// Parses to the selector text (@s, @p, @a or a player name); the getters resolve it.
public class EntityArgument implements ArgumentType<String> {
	private final boolean single;

	private EntityArgument(boolean single) {
		this.single = single;
	}

	public static EntityArgument players() {
		return new EntityArgument(false);
	}

	public static EntityArgument player() {
		return new EntityArgument(true);
	}

	public String parse(String word) throws CommandSyntaxException {
		// Bracketed selector arguments, @e, @r and UUIDs are rejected here, though the game
		// accepts them.
		if (!word.matches("@[spa]|\\w{1,16}")) {
			throw error("Invalid player name or selector: " + word);
		}
		if (single && word.equals("@a")) {
			throw error("Only one player is allowed, but the provided selector allows more than one");
		}
		return word;
	}

	public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		ServerPlayer self = context.getSource().getPlayer();
		String selector = context.getArgument(name, String.class);
		var list = context.getSource().getServer().getPlayerList();
		List<ServerPlayer> players = switch (selector) {
			case "@s" -> List.of(self);
			case "@p" -> list.getPlayers().stream().min(Comparator.comparingDouble(player -> player.position().distanceToSqr(self.position()))).stream().toList();
			case "@a" -> list.getPlayers();
			default -> Stream.ofNullable(list.getPlayerByName(selector)).toList();
		};
		if (players.isEmpty()) {
			throw error("No player was found");
		}
		return players;
	}

	public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
		return getPlayers(context, name).iterator().next();
	}

	private static CommandSyntaxException error(String text) {
		return new CommandSyntaxException(new LiteralMessage(text));
	}
}
