package quariro.linear.api;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

/**
 * Knows how to build blocks from a non-block item someone holds, such as a mod item that stores
 * blocks.
 *
 * <p>Registered through {@link LinearApi}; Linear consults each handler in order, for held items
 * that are not block items. For block items themselves, register a {@link BlockSupply} instead.
 */
public interface HeldItemHandler {

	/** Whether this handler knows how to source from the held stack. */
	boolean handles(ItemStack held);

	/** The block that previews and places. */
	ItemStack preview(Player player, ItemStack held);

	/** How many the held stack yields right now, capped at {@code wanted}. */
	int available(Player player, ItemStack held, int wanted);

	/** Consume one block and return it, or {@link ItemStack#EMPTY}. Runs server-side. */
	ItemStack takeNext(ServerPlayer player, ItemStack held);

	/** Return a block taken but not placed. Runs server-side. */
	void giveBack(ServerPlayer player, ItemStack held, ItemStack block);
}
