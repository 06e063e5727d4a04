package quariro.linear.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * A source of block items other than a player's hands and inventory.
 *
 * <p>Registered through {@link LinearApi}; Linear consults each supply in registration order.
 */
public interface BlockSupply {

	/**
	 * How many items of the requested type (count ignored) this supply can yield, at most
	 * {@code wanted}.
	 */
	int available(Player player, ItemStack template, int wanted);

	/** Actually consume up to {@code wanted} matching items, returning how many were taken. */
	int take(ServerPlayer player, ItemStack template, int wanted);
}
