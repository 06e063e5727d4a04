// Stand-in for Minecraft 1.21.1's CommandSourceStack: only what the mod and the stand-in game call.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
	private final ServerPlayer player;
	private final int permissionLevel;

	// The game gives an operator level 4, anyone else 0.
	public CommandSourceStack(ServerPlayer player, int permissionLevel) {
		this.player = player;
		this.permissionLevel = permissionLevel;
	}

	public boolean hasPermission(int level) {
		return permissionLevel >= level;
	}

	// Broadcasting to the other operators is left out: the message reaches only the sender.
	public void sendSuccess(Supplier<Component> message, boolean broadcast) {
		player.sendSystemMessage(message.get());
	}

	/**
	 * The message is sent unstyled here, while the game colours failure messages red.
	 */
	public void sendFailure(Component message) {
		player.sendSystemMessage(message);
	}

	public ServerPlayer getPlayer() {
		return player;
	}

	public MinecraftServer getServer() {
		return player.getServer();
	}
}
