// Stand-in for Brigadier's IntegerArgumentType: only what the mod and the stand-in game call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Function;

public class IntegerArgumentType implements ArgumentType<Integer> {
	private final int min, max;

	private IntegerArgumentType(int min, int max) {
		this.min = min;
		this.max = max;
	}

	public static IntegerArgumentType integer(int min, int max) {
		return new IntegerArgumentType(min, max);
	}

	public static int getInteger(CommandContext<?> context, String name) {
		return context.getArgument(name, Integer.class);
	}

	/**
	 * Takes the whole word as a String, unlike Brigadier, whose parse reads from a StringReader.
	 */
	public Integer parse(String word) throws CommandSyntaxException {
		return parse(word, Integer::valueOf, "Integer", min, max);
	}

	// Shared with DoubleArgumentType; kind is "Integer" or "Double".
	static <N extends Comparable<N>> N parse(String word, Function<String, N> parser, String kind, N min, N max) throws CommandSyntaxException {
		N value;
		try {
			value = parser.apply(word);
		} catch (NumberFormatException e) {
			throw new CommandSyntaxException(new LiteralMessage("Expected " + kind.toLowerCase()));
		}
		boolean low = value.compareTo(min) < 0;
		if (low || value.compareTo(max) > 0) {
			throw new CommandSyntaxException(new LiteralMessage(kind + " must not be " + (low ? "less than " + min : "more than " + max) + ", found " + value));
		}
		return value;
	}
}
