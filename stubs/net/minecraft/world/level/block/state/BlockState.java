// Stand-in for Minecraft 1.21.1's BlockState: only what the mod and the stand-in game call.
package net.minecraft.world.level.block.state;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SoundType;

public class BlockState {
	private final Block block;
	private final SoundType soundType;
	private final boolean replaceable;

	public BlockState(Block block, SoundType soundType, boolean replaceable) {
		this.block = block;
		this.soundType = soundType;
		this.replaceable = replaceable;
	}

	public Block getBlock() {
		return block;
	}

	public boolean isAir() {
		// Only plain air counts, where the game also counts cave air and void air.
		return block == Blocks.AIR;
	}

	public boolean canBeReplaced() {
		return replaceable;
	}

	public SoundType getSoundType() {
		return soundType;
	}

	@Override
	public String toString() {
		return "Block{" + BuiltInRegistries.BLOCK.getKey(block) + "}";
	}
}
