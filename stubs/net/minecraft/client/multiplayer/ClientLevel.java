// Stand-in for Minecraft 1.21.1's ClientLevel: only what the mod and the stand-in game call.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/** The client's view of the integrated server's level: it reads the same blocks. */
public class ClientLevel extends Level {
	private final ServerLevel server;

	public ClientLevel(ServerLevel server) {
		super(server);
		this.server = server;
	}

	@Override
	public long getGameTime() {
		return server.getGameTime();
	}
}
