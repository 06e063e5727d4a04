// Stand-in for Minecraft 1.21.1's ServerLevel: only what the mod and the stand-in game call.
package net.minecraft.server.level;

import java.util.HashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.border.WorldBorder;

public class ServerLevel extends Level {
	private final MinecraftServer server;
	private final RandomSource random = RandomSource.create();

	public ServerLevel(MinecraftServer server) {
		super(new HashMap<>(), new WorldBorder(), false);
		this.server = server;
	}

	public MinecraftServer getServer() {
		return server;
	}

	public RandomSource getRandom() {
		return random;
	}

	/** False outside the world border. */
	public boolean mayInteract(Player player, BlockPos pos) {
		// Only the world border is checked, while the game also refuses positions under spawn
		// protection.
		return border.isWithinBounds(pos);
	}

	public void tick() {
		gameTime++;
	}
}
