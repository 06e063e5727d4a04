/*
 * Checks build-mode cycling and the ways player data and settings are stored and sent.
 * LinearPlayerData goes to and from NBT, including a tag with a bad field. LinearSettings and
 * ServerboundBuildLinePacket go through their stream codecs in one shared buffer.
 */
package quariro.linear.data;

import static org.junit.jupiter.api.Assertions.*;
import static quariro.linear.build.BuildMode.*;

import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

import quariro.linear.build.BuildMode;
import quariro.linear.networking.serverbound.ServerboundBuildLinePacket;

class PlayerDataTest {
	/**
	 * next wraps from the last mode to the first and skips modes not in the set. It returns the
	 * mode itself when the set holds only that mode or is empty.
	 */
	@Test
	void nextModeWrapsAndSkips() {
		assertEquals(LINE_3_AXES, SPHERE_3_AXES.next(EnumSet.allOf(BuildMode.class)));
		assertEquals(WALL_2_AXES, CIRCLE_2_AXES.next(EnumSet.of(WALL_2_AXES, CIRCLE_2_AXES)));
		assertEquals(WALL_2_AXES, WALL_2_AXES.next(EnumSet.of(WALL_2_AXES)));
		assertEquals(WALL_2_AXES, WALL_2_AXES.next(Set.of()));
	}

	/**
	 * Sets every field but reachCreative and midairSurvival, so a read-back shows unset fields as
	 * empty.
	 */
	static LinearPlayerData data() {
		LinearPlayerData data = new LinearPlayerData();
		data.building = false;
		data.mode = WALL_2_AXES;
		data.modes = Optional.of(EnumSet.of(LINE_1_AXIS, CIRCLE_2_AXES));
		data.maxBlocks = Optional.of(7);
		data.maxDistance = Optional.of(12.5);
		data.reachSurvival = Optional.of(3.25);
		data.midairCreative = Optional.of(false);
		return data;
	}

	@Test
	void playerDataThroughNbt() {
		LinearPlayerData read = new LinearPlayerData();
		// readNbt replaces rather than merges: the 9.0 set here comes back empty because the tag
		// has no creative reach.
		read.reachCreative = Optional.of(9.0);
		read.readNbt(data().toNbt());
		assertFalse(read.building);
		assertEquals(WALL_2_AXES, read.mode);
		assertEquals(Optional.of(EnumSet.of(LINE_1_AXIS, CIRCLE_2_AXES)), read.modes);
		assertEquals(Optional.of(7), read.maxBlocks);
		assertEquals(Optional.of(12.5), read.maxDistance);
		assertEquals(Optional.of(3.25), read.reachSurvival);
		assertEquals(Optional.empty(), read.reachCreative);
		assertEquals(Optional.empty(), read.midairSurvival);
		assertEquals(Optional.of(false), read.midairCreative);
		LinearPlayerData none = new LinearPlayerData();
		// A present but empty modes set must survive, not turn into an empty Optional.
		none.modes = Optional.of(EnumSet.noneOf(BuildMode.class));
		read.readNbt(none.toNbt());
		assertEquals(none.modes, read.modes);
	}

	@Test
	void badFieldTakesDefaultAndKeepsOthers() {
		CompoundTag tag = data().toNbt();
		// An unknown mode makes the whole codec parse fail. Yet readNbt resets only mode to
		// line_3_axes, not the sphere it held, and keeps the other fields.
		tag.putString("mode", "zigzag");
		assertTrue(LinearPlayerData.CODEC.parse(NbtOps.INSTANCE, tag).error().isPresent());
		LinearPlayerData read = new LinearPlayerData();
		read.mode = SPHERE_3_AXES;
		read.readNbt(tag);
		assertEquals(LINE_3_AXES, read.mode);
		assertFalse(read.building);
		assertEquals(Optional.of(7), read.maxBlocks);
		assertEquals(Optional.of(EnumSet.of(LINE_1_AXIS, CIRCLE_2_AXES)), read.modes);
	}

	@Test
	void settingsAndPacketThroughStreamCodecs() {
		// Both codecs share one buffer; no bytes left after both decodes shows that each read
		// exactly what it wrote.
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
		LinearSettings settings = new LinearSettings(EnumSet.of(LINE_1_AXIS, SPHERE_3_AXES), 300, 64.5, 5.25, 7.75, false, true, true);
		LinearSettings.STREAM_CODEC.encode(buf, settings);
		assertEquals(settings, LinearSettings.STREAM_CODEC.decode(buf));
		ServerboundBuildLinePacket.CODEC.encode(buf, new ServerboundBuildLinePacket(new BlockPos(1, -2, 300), new BlockPos(-4, 70, 5),
				InteractionHand.OFF_HAND, Direction.WEST, new Vec3(0.25, 1, 0.1)));
		ServerboundBuildLinePacket packet = ServerboundBuildLinePacket.CODEC.decode(buf);
		assertEquals(0, buf.readableBytes());
		assertEquals(new BlockPos(1, -2, 300), packet.start());
		assertEquals(new BlockPos(-4, 70, 5), packet.end());
		assertEquals(InteractionHand.OFF_HAND, packet.hand());
		assertEquals(Direction.WEST, packet.face());
		assertEquals(0.25, packet.hitOffset().x);
		assertEquals(1, packet.hitOffset().y);
		// 0.25 and 1 are compared exactly, but 0.1, which binary floating point cannot hold
		// exactly, is compared within 1e-6.
		assertEquals(0.1, packet.hitOffset().z, 1e-6);
	}
}
