// Stand-in for Minecraft 1.21.1's Player: only what the mod and the stand-in game call.
package net.minecraft.world.entity.player;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class Player extends Entity {
	private final Inventory inventory = new Inventory();
	protected GameType gameMode = GameType.SURVIVAL;
	/** The stand-in's record of arm swings, in place of the animation. */
	public int swings;

	protected Player(Level level, String name) {
		super(level, name);
	}

	public Inventory getInventory() {
		return inventory;
	}

	public GameType gameMode() {
		return gameMode;
	}

	public boolean isCreative() {
		return gameMode() == GameType.CREATIVE;
	}

	public boolean isSpectator() {
		return gameMode() == GameType.SPECTATOR;
	}

	public ItemStack getItemInHand(InteractionHand hand) {
		return getInventory().getItem(hand == InteractionHand.MAIN_HAND ? getInventory().selected : Inventory.SLOT_OFFHAND);
	}

	public void setItemInHand(InteractionHand hand, ItemStack stack) {
		getInventory().setItem(hand == InteractionHand.MAIN_HAND ? getInventory().selected : Inventory.SLOT_OFFHAND, stack);
	}

	public void swing(InteractionHand hand) {
		swings++;
	}

	public double blockInteractionRange() {
		// Fixed values, where the game reads the block interaction range attribute, which creative
		// mode raises by 0.5.
		return isCreative() ? 5.0 : 4.5;
	}

	/** Walks the look ray to the first cell that is not air. */
	public HitResult pick(double reach, float partialTick, boolean fluids) {
		Vec3 eye = getEyePosition();
		Vec3 look = getLookAngle();
		BlockPos last = BlockPos.containing(eye);
		// Samples the ray every 0.01 blocks and treats any cell that is not air as a full cube,
		// ignoring partialTick and fluids, where the game traces exact block shapes.
		for (int step = 1; step <= reach * 100; step++) {
			Vec3 point = eye.add(look.scale(step / 100.0));
			BlockPos cell = BlockPos.containing(point);
			if (!cell.equals(last) && !level().getBlockState(cell).isAir()) {
				return new BlockHitResult(point, enteredFace(last, cell), cell, false);
			}
			last = cell;
		}
		Vec3 end = eye.add(look.scale(reach));
		return BlockHitResult.miss(end, Direction.getNearest(look).getOpposite(), BlockPos.containing(end));
	}

	/** The face of {@code cell} that the ray crossed coming from {@code from}. */
	private static Direction enteredFace(BlockPos from, BlockPos cell) {
		if (cell.getY() != from.getY()) {
			return cell.getY() > from.getY() ? Direction.DOWN : Direction.UP;
		}
		if (cell.getX() != from.getX()) {
			return cell.getX() > from.getX() ? Direction.WEST : Direction.EAST;
		}
		return cell.getZ() > from.getZ() ? Direction.NORTH : Direction.SOUTH;
	}
}
