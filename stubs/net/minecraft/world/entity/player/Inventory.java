// Stand-in for Minecraft 1.21.1's Inventory: only what the mod and the stand-in game call.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

/** 36 main slots (0-8 the hotbar), 4 armour slots and the off hand. */
public class Inventory {
	public static final int SLOT_OFFHAND = 40;
	private final ItemStack[] slots = new ItemStack[41];
	public int selected;

	public Inventory() {
		Arrays.fill(slots, ItemStack.EMPTY);
	}

	public int getContainerSize() {
		return slots.length;
	}

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack stack) {
		slots[slot] = stack;
	}

	/** Fills matching main stacks, then empty main slots; whatever is left stays in the stack. */
	public boolean add(ItemStack stack) {
		// Starts at slot 0, where the game first tops up the selected slot and then the off hand.
		for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
			ItemStack held = slots[slot];
			if (!held.isEmpty() && ItemStack.isSameItemSameComponents(held, stack)) {
				int moved = Math.min(stack.getCount(), held.getMaxStackSize() - held.getCount());
				held.grow(moved);
				stack.shrink(moved);
			}
		}
		for (int slot = 0; slot < 36 && !stack.isEmpty(); slot++) {
			if (slots[slot].isEmpty()) {
				// Puts the whole rest into one slot even past 64, where the game caps each slot at
				// the maximum stack size.
				slots[slot] = stack.copy();
				stack.shrink(stack.getCount());
			}
		}
		return stack.isEmpty();
	}

	/** Like add; what does not fit would drop to the ground, which the stand-in world has no room for. */
	public void placeItemBackInInventory(ItemStack stack) {
		add(stack);
	}
}
