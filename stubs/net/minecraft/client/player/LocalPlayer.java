// Stand-in for Minecraft 1.21.1's LocalPlayer: only what the mod and the stand-in game call.
package net.minecraft.client.player;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;

/** The client's player; it sees the inventory, position, look, sneaking and game mode of its server player. */
public class LocalPlayer extends Player {
	public final ServerPlayer serverPlayer;

	public LocalPlayer(ClientLevel level, ServerPlayer serverPlayer) {
		super(level, serverPlayer.getScoreboardName());
		this.serverPlayer = serverPlayer;
	}

	@Override
	public Inventory getInventory() {
		return serverPlayer.getInventory();
	}

	@Override
	public GameType gameMode() {
		return serverPlayer.gameMode();
	}

	@Override
	public Vec3 position() {
		return serverPlayer.position();
	}

	@Override
	public float getXRot() {
		return serverPlayer.getXRot();
	}

	@Override
	public float getYRot() {
		return serverPlayer.getYRot();
	}

	@Override
	public boolean isShiftKeyDown() {
		return serverPlayer.isShiftKeyDown();
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		Minecraft.getInstance().addMessage(message, actionBar);
	}
}
