// Stand-in for Minecraft 1.21.1's ServerPlayer: only what the mod and the stand-in game call.
package net.minecraft.server.level;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;

public class ServerPlayer extends Player {
	public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl();
	private final MinecraftServer server;

	public ServerPlayer(MinecraftServer server, String name) {
		super(server.overworld(), name);
		this.server = server;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public ServerLevel serverLevel() {
		return server.overworld();
	}

	public void setGameMode(GameType gameMode) {
		this.gameMode = gameMode;
	}

	public boolean mayUseItemAt(BlockPos pos, Direction face, ItemStack stack) {
		// Position, face and stack are ignored; the game checks build rights and, without them,
		// the stack's adventure-mode placement rules.
		return !isSpectator();
	}

	public void swing(InteractionHand hand, boolean updateSelf) {
		// The updateSelf flag is ignored here.
		swing(hand);
	}

	/** Reaches the chat of this player's client, if one is attached. */
	public void sendSystemMessage(Component message) {
		if (connection.client != null) {
			Minecraft.getInstance().addMessage(message, false);
		}
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, server.getPlayerList().isOp(getScoreboardName()) ? 4 : 0);
	}
}
