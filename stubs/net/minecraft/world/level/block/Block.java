// Stand-in for Minecraft 1.21.1's Block: only what the mod and the stand-in game call.
package net.minecraft.world.level.block;

import org.jetbrains.annotations.Nullable;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockState;

/** A block with one state. */
public class Block {
	private final BlockState defaultState;

	/**
	 * Takes the sound and replaceability directly, where the game reads them from its block
	 * properties.
	 */
	public Block(SoundType soundType, boolean replaceable) {
		this.defaultState = new BlockState(this, soundType, replaceable);
	}

	public BlockState defaultBlockState() {
		return defaultState;
	}

	public @Nullable BlockState getStateForPlacement(BlockPlaceContext context) {
		return defaultState;
	}
}
