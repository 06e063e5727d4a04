package quariro.linear.api;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import quariro.linear.build.LinearState;

/** The surface for mods integrating with Linear. */
public final class LinearApi {

	/**
	 * Copy-on-write lets mods register while Linear iterates. A loop already running sees the list
	 * as it was when it began.
	 */
	private static final List<BlockSupply> SUPPLIES = new CopyOnWriteArrayList<>();
	private static final List<HeldItemHandler> HELD_ITEMS = new CopyOnWriteArrayList<>();

	private LinearApi() {}

	/** Register a block supply. */
	public static void registerSupply(BlockSupply supply) {
		SUPPLIES.add(supply);
	}

	/** Register a held-item handler. */
	public static void registerHeldItem(HeldItemHandler handler) {
		HELD_ITEMS.add(handler);
	}

	/** The registered supplies, consulted by Linear in order. */
	public static List<BlockSupply> supplies() {
		// This is the live list itself, not a copy.
		return SUPPLIES;
	}

	/** The first registered handler that knows how to source from this held stack, if any. */
	public static @Nullable HeldItemHandler handlerFor(ItemStack held) {
		// The first match wins, so the earlier registration takes priority when two handlers
		// accept the same stack.
		for (HeldItemHandler handler : HELD_ITEMS) {
			if (handler.handles(held)) {
				return handler;
			}
		}
		return null;
	}

	/** Whether this player has building enabled. */
	public static boolean isBuildingEnabled(Player player) {
		return LinearState.isBuilding(player);
	}

	/** Whether this player is mid-drag. */
	public static boolean isDragging(Player player) {
		return LinearState.isDragging(player);
	}
}
