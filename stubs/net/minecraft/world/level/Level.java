// Stand-in for Minecraft 1.21.1's Level: only what the mod and the stand-in game call.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;

/** A flat world: unset cells are stone below y 64 and air from 64 up; every cell is loaded. */
public abstract class Level {
	protected final Map<BlockPos, BlockState> blocks;
	protected final WorldBorder border;
	private final boolean clientSide;
	protected long gameTime;

	protected Level(Map<BlockPos, BlockState> blocks, WorldBorder border, boolean clientSide) {
		this.blocks = blocks;
		this.border = border;
		this.clientSide = clientSide;
	}

	/** A client-side view that shares the given level's blocks and border. */
	protected Level(Level shared) {
		this(shared.blocks, shared.border, true);
	}

	public BlockState getBlockState(BlockPos pos) {
		BlockState state = blocks.get(pos);
		if (state != null) {
			return state;
		}
		return isInWorldBounds(pos) && pos.getY() < 64 ? Blocks.STONE.defaultBlockState() : Blocks.AIR.defaultBlockState();
	}

	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		// Flags are ignored, with no neighbour updates or client sync as in the game.
		if (!isInWorldBounds(pos)) {
			return false;
		}
		blocks.put(pos, state);
		return true;
	}

	public boolean isInWorldBounds(BlockPos pos) {
		// Fixed height, where the game takes it from the dimension.
		return pos.getY() >= -64 && pos.getY() < 320;
	}

	public boolean isLoaded(BlockPos pos) {
		// Always true, where the game checks that the chunk is loaded.
		return true;
	}

	public boolean isClientSide() {
		return clientSide;
	}

	public long getGameTime() {
		return gameTime;
	}

	public WorldBorder getWorldBorder() {
		return border;
	}
}
