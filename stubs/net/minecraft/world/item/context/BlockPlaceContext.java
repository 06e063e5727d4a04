// Stand-in for Minecraft 1.21.1's BlockPlaceContext: only what the mod and the stand-in game call.
package net.minecraft.world.item.context;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

/** Places into the hit cell when it is replaceable, otherwise into its neighbour on the hit face. */
public class BlockPlaceContext {
	private final Player player;
	private final ItemStack stack;
	private final BlockHitResult hit;
	private final boolean replaceClicked;

	/**
	 * The hand is dropped, where the game keeps it for getHand.
	 */
	public BlockPlaceContext(Player player, InteractionHand hand, ItemStack stack, BlockHitResult hit) {
		this.player = player;
		this.stack = stack;
		this.hit = hit;
		// Asks canBeReplaced with no context, where the game passes this context.
		this.replaceClicked = player.level().getBlockState(hit.getBlockPos()).canBeReplaced();
	}

	public BlockPos getClickedPos() {
		return replaceClicked ? hit.getBlockPos() : hit.getBlockPos().relative(hit.getDirection());
	}

	public boolean canPlace() {
		return replaceClicked || getLevel().getBlockState(getClickedPos()).canBeReplaced();
	}

	public Level getLevel() {
		return player.level();
	}

	public Player getPlayer() {
		return player;
	}

	public ItemStack getItemInHand() {
		return stack;
	}
}
