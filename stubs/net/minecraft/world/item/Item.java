// Stand-in for Minecraft 1.21.1's Item: only what the mod and the stand-in game call.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;

public class Item {
	/**
	 * Takes a BlockPlaceContext where the game takes a UseOnContext.
	 */
	public InteractionResult useOn(BlockPlaceContext context) {
		return InteractionResult.PASS;
	}

	@Override
	public String toString() {
		return String.valueOf(BuiltInRegistries.ITEM.getKey(this));
	}
}
