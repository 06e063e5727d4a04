package quariro.linear.build;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;

/** Expanding a drag into block positions. Pure: no world access. */
public final class BuildGeometry {

	private BuildGeometry() {}

	/** Positions for a stroke, in build order. */
	public static List<BlockPos> positions(BuildMode mode, BlockPos start, BlockPos end) {
		// Example with start (0,0,0) and end (5,1,3). LINE_2_AXES drops Y, the least-changing
		// axis, and ends at (5,0,3). LINE_1_AXIS keeps only X, the most-changing axis, and ends at
		// (5,0,0).
		return switch (mode) {
			case LINE_3_AXES -> line(start, end);
			case LINE_2_AXES -> {
				Axis flat = leastChanging(start, end);
				yield line(start, keep(start, end, flat, false));
			}
			case LINE_1_AXIS -> {
				Axis axis = mostChanging(start, end);
				yield line(start, keep(start, end, axis, true));
			}
			case WALL_3_AXES -> wall(start, end, false);
			case WALL_2_AXES -> wall(start, end, true);
			case CIRCLE_2_AXES -> {
				Axis flat = leastChanging(start, end);
				yield shell(start, keep(start, end, flat, false), flat);
			}
			case SPHERE_3_AXES -> shell(start, end, null);
		};
	}

	/** A 3D line from a to b, one position per step along its longest axis. */
	static List<BlockPos> line(BlockPos a, BlockPos b) {
		int dx = b.getX() - a.getX();
		int dy = b.getY() - a.getY();
		int dz = b.getZ() - a.getZ();
		// Steps is the largest axis difference, so the line has steps + 1 positions including both
		// ends. From (0,0,0) to (4,2,0) that is 5 positions.
		int steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
		List<BlockPos> positions = new ArrayList<>(steps + 1);
		for (int i = 0; i <= steps; i++) {
			positions.add(new BlockPos(a.getX() + scaled(dx, i, steps),
					a.getY() + scaled(dy, i, steps),
					a.getZ() + scaled(dz, i, steps)));
		}
		return positions;
	}

	private static int scaled(int delta, int i, int steps) {
		// A zero-length drag (start equals end) gives a single position.
		if (steps == 0) {
			return 0;
		}
		// This rounds delta*i/steps half away from zero, identically for either sign; longs keep
		// 2*delta*i from overflowing. With delta 2 and steps 4: i=1 gives (4+4)/8 = 1, and delta
		// -2 gives -1.
		long twice = 2L * delta * i;
		long rounded = (Math.abs(twice) + steps) / (2L * steps);
		return (int) Math.copySign(rounded, delta);
	}

	/**
	 * A solid rectangle spanned by the two corners: the wall on a drag with height, the flat plate
	 * on one without. With {@code axisAligned}, a heightened drag stays on its dominant horizontal
	 * axis instead of following the diagonal.
	 */
	private static List<BlockPos> wall(BlockPos start, BlockPos end, boolean axisAligned) {
		Set<BlockPos> positions = new LinkedHashSet<>();
		// A drag with no height fills the rectangle as a flat plate, and axisAligned has no
		// effect.
		if (start.getY() == end.getY()) {
			for (int x = Math.min(start.getX(), end.getX()); x <= Math.max(start.getX(), end.getX()); x++) {
				for (int z = Math.min(start.getZ(), end.getZ()); z <= Math.max(start.getZ(), end.getZ()); z++) {
					positions.add(new BlockPos(x, start.getY(), z));
				}
			}
			return new ArrayList<>(positions);
		}
		// The wall's plan view is a line from the start level to the end corner; a vertical stack
		// at each of its positions fills the wall as seen from above.
		BlockPos baseEnd = new BlockPos(end.getX(), start.getY(), end.getZ());
		if (axisAligned) {
			// Ties go to the X axis.
			baseEnd = Math.abs(end.getX() - start.getX()) >= Math.abs(end.getZ() - start.getZ())
					? new BlockPos(end.getX(), start.getY(), start.getZ())
					: new BlockPos(start.getX(), start.getY(), end.getZ());
		}
		int step = end.getY() > start.getY() ? 1 : -1;
		for (BlockPos base : line(start, baseEnd)) {
			// The range is inclusive in either vertical direction. The loop stops one step past
			// end.getY() because step carries the direction's sign.
			for (int y = start.getY(); y != end.getY() + step; y += step) {
				positions.add(new BlockPos(base.getX(), y, base.getZ()));
			}
		}
		return new ArrayList<>(positions);
	}

	/**
	 * The hollow sphere around the center reaching the edge; with a flat axis, the circle in the
	 * plane that axis stays fixed in.
	 */
	private static List<BlockPos> shell(BlockPos center, BlockPos edge, Axis flat) {
		// The extra half block also takes in blocks whose centers lie just past the true radius.
		// An edge 3 away gives radius 3.5, limit 12.25 and loop bound 4.
		double radius = Math.sqrt(center.distSqr(edge)) + 0.5;
		double limit = radius * radius;
		int size = (int) Math.ceil(radius);
		// Size 0 pins the flat axis to offset 0, which turns the sphere into a disk.
		int sizeX = flat == Axis.X ? 0 : size;
		int sizeY = flat == Axis.Y ? 0 : size;
		int sizeZ = flat == Axis.Z ? 0 : size;
		List<BlockPos> positions = new ArrayList<>();
		// An inside block stays when some neighbor along a used axis is outside.
		for (int x = -sizeX; x <= sizeX; x++) {
			for (int y = -sizeY; y <= sizeY; y++) {
				for (int z = -sizeZ; z <= sizeZ; z++) {
					if (!inside(x, y, z, limit)) {
						continue;
					}
					// Neighbours along a flat axis are ignored, so a circle's outline is judged
					// within its plane only.
					boolean outer = (sizeX > 0 && (!inside(x + 1, y, z, limit) || !inside(x - 1, y, z, limit)))
							|| (sizeY > 0 && (!inside(x, y + 1, z, limit) || !inside(x, y - 1, z, limit)))
							|| (sizeZ > 0 && (!inside(x, y, z + 1, limit) || !inside(x, y, z - 1, limit)));
					if (outer) {
						positions.add(center.offset(x, y, z));
					}
				}
			}
		}
		return positions;
	}

	private static boolean inside(int x, int y, int z, double limit) {
		return (double) x * x + (double) y * y + (double) z * z <= limit;
	}

	// Axis picking.

	private enum Axis { X, Y, Z }

	private static int change(BlockPos a, BlockPos b, Axis axis) {
		return switch (axis) {
			case X -> Math.abs(b.getX() - a.getX());
			case Y -> Math.abs(b.getY() - a.getY());
			case Z -> Math.abs(b.getZ() - a.getZ());
		};
	}

	/** Ties keep X, so a perfect diagonal stays horizontal. */
	private static Axis mostChanging(BlockPos a, BlockPos b) {
		Axis best = Axis.X;
		// Because the comparison is strict, earlier axes win ties: X over Z over Y.
		for (Axis axis : new Axis[] {Axis.Z, Axis.Y}) {
			if (change(a, b, axis) > change(a, b, best)) {
				best = axis;
			}
		}
		return best;
	}

	/** Ties keep Y: a square drag on the ground is a floor. */
	private static Axis leastChanging(BlockPos a, BlockPos b) {
		Axis least = Axis.Y;
		// Because the comparison is strict, earlier axes win ties: Y over Z over X.
		for (Axis axis : new Axis[] {Axis.Z, Axis.X}) {
			if (change(a, b, axis) < change(a, b, least)) {
				least = axis;
			}
		}
		return least;
	}

	/**
	 * With {@code only}, takes just the given axis from {@code b}; otherwise every axis but the
	 * given one. The remaining axes come from {@code a}.
	 */
	private static BlockPos keep(BlockPos a, BlockPos b, Axis axis, boolean only) {
		// This reads as (axis == Axis.X) == only. For example, keep((0,0,0), (5,1,3), Y, false)
		// gives (5,0,3).
		return new BlockPos(
				axis == Axis.X == only ? b.getX() : a.getX(),
				axis == Axis.Y == only ? b.getY() : a.getY(),
				axis == Axis.Z == only ? b.getZ() : a.getZ());
	}
}
