// Stand-in for Brigadier's DoubleArgumentType: only what the mod and the stand-in game call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class DoubleArgumentType implements ArgumentType<Double> {
	private final double min, max;

	private DoubleArgumentType(double min, double max) {
		this.min = min;
		this.max = max;
	}

	public static DoubleArgumentType doubleArg(double min, double max) {
		return new DoubleArgumentType(min, max);
	}

	public static double getDouble(CommandContext<?> context, String name) {
		return context.getArgument(name, Double.class);
	}

	// NaN counts as above the maximum.
	public Double parse(String word) throws CommandSyntaxException {
		// Parses a whole String, unlike Brigadier, which reads from a StringReader.
		return IntegerArgumentType.parse(word, Double::valueOf, "Double", min, max);
	}
}
