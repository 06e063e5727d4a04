// Stand-in for NeoForge 21.1's PlayerInteractEvent: only what the mod and the stand-in game call.
package net.neoforged.neoforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class PlayerInteractEvent extends PlayerEvent {
	protected PlayerInteractEvent(Player player) {
		super(player);
	}

	/** Posted on each side when a player uses an item on a block; cancelling stops the use. */
	public static class RightClickBlock extends PlayerInteractEvent implements ICancellableEvent {
		public RightClickBlock(Player player) {
			super(player);
		}
	}
}
