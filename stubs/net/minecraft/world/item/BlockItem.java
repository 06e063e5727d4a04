// Stand-in for Minecraft 1.21.1's BlockItem: only what the mod and the stand-in game call.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockItem extends Item {
	private final Block block;

	public BlockItem(Block block) {
		this.block = block;
	}

	public Block getBlock() {
		return block;
	}

	/** Places the block's placement state into the clicked cell. */
	@Override
	public InteractionResult useOn(BlockPlaceContext context) {
		BlockState state = context.canPlace() ? block.getStateForPlacement(context) : null;
		Level level = context.getLevel();
		// Plays no place sound and checks no entity collision, unlike the game's BlockItem.
		if (state == null || !level.setBlock(context.getClickedPos(), state, 11)) {
			return InteractionResult.FAIL;
		}
		Player player = context.getPlayer();
		if (!player.isCreative()) {
			context.getItemInHand().shrink(1);
		}
		return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.CONSUME;
	}
}
