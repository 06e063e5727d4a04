/*
 * Checks BuildGeometry.positions for every mode with the drag starting at the fixed block S. Cells
 * are shifted by -S so that expected values read as offsets from the start. Exact strings pin the
 * order of line and wall cells. shell checks the size, duplicates and flatness of circles and
 * spheres, and last shows which axes a mode keeps when two axes change by the same amount.
 */
package quariro.linear.build;

import static org.junit.jupiter.api.Assertions.*;
import static quariro.linear.build.BuildMode.*;

import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;

import org.junit.jupiter.api.Test;

class BuildGeometryTest {
	/**
	 * Placed away from the origin with a negative z, so geometry that ignored the start block
	 * would fail.
	 */
	static final BlockPos S = new BlockPos(10, 64, -20);

	static List<BlockPos> rel(BuildMode mode, int x, int y, int z) {
		// Shifting by -S turns S itself into 0,0,0.
		return BuildGeometry.positions(mode, S, S.offset(x, y, z)).stream().map(p -> p.offset(-S.getX(), -S.getY(), -S.getZ())).toList();
	}

	static String cells(BuildMode mode, int x, int y, int z) {
		return rel(mode, x, y, z).stream().map(p -> p.getX() + "," + p.getY() + "," + p.getZ()).collect(Collectors.joining(" "));
	}

	static void shell(BuildMode mode, int x, int y, int z, int count, boolean flatY) {
		List<BlockPos> cells = rel(mode, x, y, z);
		// Comparing set size and list size makes any duplicate cell fail.
		assertEquals(count, new HashSet<>(cells).size());
		assertEquals(count, cells.size());
		// The end cell must be part of the shape, at y 0 when the shape is flat.
		assertTrue(cells.contains(new BlockPos(x, flatY ? 0 : y, z)));
		// flatY must match exactly: a sphere that happened to lie all at y 0 fails too.
		assertEquals(flatY, cells.stream().allMatch(p -> p.getY() == 0));
	}

	static BlockPos last(BuildMode mode, int x, int y, int z) {
		List<BlockPos> cells = rel(mode, x, y, z);
		return cells.get(cells.size() - 1);
	}

	@Test
	void threeAxisDrag() {
		// One cell per step along x, the axis that changes most, with y and z stepping gradually;
		// z is already -1 at x 1.
		assertEquals("0,0,0 1,0,-1 2,0,-1 3,-1,-2 4,-1,-2 5,-1,-3", cells(LINE_3_AXES, 5, -1, -3));
		// Two axes drop y, which changes least at |-1|, so every cell is at y 0; one axis keeps
		// only x.
		assertEquals("0,0,0 1,0,-1 2,0,-1 3,0,-2 4,0,-2 5,0,-3", cells(LINE_2_AXES, 5, -1, -3));
		assertEquals("0,0,0 1,0,0 2,0,0 3,0,0 4,0,0 5,0,0", cells(LINE_1_AXIS, 5, -1, -3));
		// Walls pair each line cell with y 0 and y -1; the two-axis wall is built on the one-axis
		// line.
		assertEquals("0,0,0 0,-1,0 1,0,-1 1,-1,-1 2,0,-1 2,-1,-1 3,0,-2 3,-1,-2 4,0,-2 4,-1,-2 5,0,-3 5,-1,-3", cells(WALL_3_AXES, 5, -1, -3));
		assertEquals("0,0,0 0,-1,0 1,0,0 1,-1,0 2,0,0 2,-1,0 3,0,0 3,-1,0 4,0,0 4,-1,0 5,0,0 5,-1,0", cells(WALL_2_AXES, 5, -1, -3));
		shell(CIRCLE_2_AXES, 5, -1, -3, 32, true);
		shell(SPHERE_3_AXES, 5, -1, -3, 390, false);
	}

	@Test
	void flatDrag() {
		// With no y change, the three-axis and two-axis lines give the same cells.
		String line = "0,0,0 1,0,-1 2,0,-1 3,0,-2 4,0,-2";
		assertEquals(line, cells(LINE_3_AXES, 4, 0, -2));
		assertEquals(line, cells(LINE_2_AXES, 4, 0, -2));
		assertEquals("0,0,0 1,0,0 2,0,0 3,0,0 4,0,0", cells(LINE_1_AXIS, 4, 0, -2));
		// The expected plate is the full rectangle x 0..4 by z -2..0, listed x-major with z
		// rising: 15 cells.
		StringBuilder plate = new StringBuilder();
		for (int x = 0; x <= 4; x++) {
			for (int z = -2; z <= 0; z++) {
				plate.append(" ").append(x).append(",0,").append(z);
			}
		}
		assertEquals(plate.substring(1), cells(WALL_3_AXES, 4, 0, -2));
		assertEquals(plate.substring(1), cells(WALL_2_AXES, 4, 0, -2));
		shell(CIRCLE_2_AXES, 4, 0, -2, 24, true);
		shell(SPHERE_3_AXES, 4, 0, -2, 210, false);
	}

	@Test
	void mostChangingTiesKeepXThenZ() {
		// With all three axes tied, the one-axis line keeps x.
		assertEquals(new BlockPos(3, 0, 0), last(LINE_1_AXIS, 3, 3, 3));
		// With y and z tied at 3, z is kept, not y.
		assertEquals(new BlockPos(0, 0, -3), last(LINE_1_AXIS, 1, 3, -3));
		// x and z tie at 3, so x is kept and y, changing by 1, stays.
		assertEquals(new BlockPos(3, 1, 0), last(WALL_2_AXES, 3, 1, -3));
	}

	@Test
	void leastChangingTiesKeepYThenZ() {
		// y and z tie at 1 and y is dropped, giving 3,0,-1.
		assertEquals(new BlockPos(3, 0, -1), last(LINE_2_AXES, 3, 1, -1));
		// x and z tie at 1 and z is dropped, giving 1,3,0.
		assertEquals(new BlockPos(1, 3, 0), last(LINE_2_AXES, 1, 3, -1));
		// With all axes tied, the circle drops y and stays flat.
		assertTrue(rel(CIRCLE_2_AXES, 2, 2, 2).stream().allMatch(p -> p.getY() == 0));
	}

	@Test
	void zeroLengthDragIsOneCell() {
		for (BuildMode mode : BuildMode.values()) {
			// When the end equals the start, every mode returns exactly the start block.
			assertEquals(List.of(S), BuildGeometry.positions(mode, S, S), mode.name());
		}
	}
}
