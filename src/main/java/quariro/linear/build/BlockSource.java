package quariro.linear.build;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

import quariro.linear.Constants;
import quariro.linear.api.BlockSupply;
import quariro.linear.api.HeldItemHandler;
import quariro.linear.api.LinearApi;
import quariro.linear.data.LinearSettings;

/**
 * Where a held stack's blocks come from: a source previews, checks supply, and consumes one block
 * at a time.
 */
public sealed interface BlockSource permits BlockSource.HeldBlock, BlockSource.HeldItem {

	/** What lands in the world: the placed block, or the non-block item's preview. */
	ItemStack preview(Player player);

	/** How many this source can yield right now, capped at {@code wanted}. */
	int available(Player player, int wanted);

	/** Consume one block and return it; empty once the source is exhausted. Server-side. */
	ItemStack takeOne(ServerPlayer player);

	/** Return a block taken but not placed. Server-side. */
	void giveBack(ServerPlayer player, ItemStack stack);

	/** The source for a hand, or {@code null} when the stack deploys nothing. */
	static @Nullable BlockSource of(Player player, InteractionHand hand) {
		ItemStack held = player.getItemInHand(hand);
		if (held.isEmpty()) {
			return null;
		}
		if (held.getItem() instanceof BlockItem) {
			// A blocked block item yields null and never falls through to the handlers. The
			// template is a single-item copy, so it never tracks the held stack's count.
			return allowed(held, LinearState.settings(player)) ? new HeldBlock(hand, held.copyWithCount(1)) : null;
		}
		HeldItemHandler handler = LinearApi.handlerFor(held);
		return handler == null ? null : new HeldItem(hand, handler);
	}

	/** The first hand, main hand before off hand, that has a source. */
	static @Nullable InteractionHand drawingHand(Player player) {
		for (InteractionHand hand : InteractionHand.values()) {
			// The source built here is discarded; only whether one exists matters.
			if (of(player, hand) != null) {
				return hand;
			}
		}
		return null;
	}

	/** Whether a block item may be drawn under the settings' whitelist or blacklist. */
	static boolean allowed(ItemStack block, LinearSettings settings) {
		// Non-block items never pass, even when a handler could build from them.
		if (!(block.getItem() instanceof BlockItem)) {
			return false;
		}
		return settings.useWhitelist() ? block.is(Constants.WHITELIST) : !block.is(Constants.BLACKLIST);
	}

	/** A held block item, drawn from the hand, the inventory and the registered supplies. */
	record HeldBlock(InteractionHand hand, ItemStack template) implements BlockSource {

		@Override
		public ItemStack preview(Player player) {
			return this.template;
		}

		@Override
		public int available(Player player, int wanted) {
			if (player.isCreative()) {
				return wanted;
			}
			int found = 0;
			Inventory inventory = player.getInventory();
			// The scan stops early once enough is found. The inventory's slots include the held
			// stacks, so the hand counts here.
			for (int slot = 0; slot < inventory.getContainerSize() && found < wanted; slot++) {
				if (this.matches(inventory.getItem(slot))) {
					found += inventory.getItem(slot).getCount();
				}
			}
			for (BlockSupply supply : LinearApi.supplies()) {
				if (found >= wanted) {
					break;
				}
				// Negative answers from a supply count as zero. Each supply gets its own copy of
				// the template.
				found += Math.max(0, supply.available(player, this.template.copy(), wanted - found));
			}
			// A whole stack may overshoot the request. With 64 found and 10 wanted, this returns
			// 10.
			return Math.min(found, wanted);
		}

		@Override
		public ItemStack takeOne(ServerPlayer player) {
			if (player.isCreative()) {
				return this.template.copy();
			}
			ItemStack held = player.getItemInHand(this.hand);
			// The held stack is only drawn from while more than one remains, so the hand empties
			// last. Its final item is taken only once the inventory and supplies are used up.
			if (this.matches(held) && held.getCount() > 1) {
				held.shrink(1);
				return this.template.copy();
			}
			Inventory inventory = player.getInventory();
			for (int slot = 0; slot < inventory.getContainerSize(); slot++) {
				ItemStack stack = inventory.getItem(slot);
				// The held stack is skipped here even at count one, which saves it for the final
				// fallback.
				if (stack != held && this.matches(stack)) {
					stack.shrink(1);
					return this.template.copy();
				}
			}
			for (BlockSupply supply : LinearApi.supplies()) {
				if (supply.take(player, this.template.copy(), 1) > 0) {
					return this.template.copy();
				}
			}
			if (this.matches(held)) {
				held.shrink(1);
				return this.template.copy();
			}
			return ItemStack.EMPTY;
		}

		@Override
		public void giveBack(ServerPlayer player, ItemStack stack) {
			// takeOne consumed nothing in creative, so nothing is returned.
			if (player.isCreative()) {
				return;
			}
			ItemStack held = player.getItemInHand(this.hand);
			if (held.isEmpty()) {
				// This refills a hand emptied by taking its last item.
				player.setItemInHand(this.hand, stack);
			} else if (this.matches(held) && held.getCount() + stack.getCount() <= held.getMaxStackSize()) {
				held.grow(stack.getCount());
			} else {
				player.getInventory().placeItemBackInInventory(stack);
			}
		}

		private boolean matches(ItemStack stack) {
			// Item and components must both match, so renamed or enchanted variants are not mixed.
			return !stack.isEmpty() && ItemStack.isSameItemSameComponents(stack, this.template);
		}
	}

	/** A non-block item whose mod knows how to build a block from it. */
	record HeldItem(InteractionHand hand, HeldItemHandler handler) implements BlockSource {

		@Override
		public ItemStack preview(Player player) {
			return this.handler.preview(player, player.getItemInHand(this.hand));
		}

		@Override
		public int available(Player player, int wanted) {
			// The result is capped in case a handler reports more than requested. Creative skips
			// the handler.
			return player.isCreative() ? wanted
					: Math.min(wanted, this.handler.available(player, player.getItemInHand(this.hand), wanted));
		}

		@Override
		public ItemStack takeOne(ServerPlayer player) {
			return this.handler.takeNext(player, player.getItemInHand(this.hand));
		}

		@Override
		public void giveBack(ServerPlayer player, ItemStack stack) {
			this.handler.giveBack(player, player.getItemInHand(this.hand), stack);
		}
	}
}
