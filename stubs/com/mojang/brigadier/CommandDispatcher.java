// Stand-in for Brigadier's CommandDispatcher: only what the mod and the stand-in game call.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;

@SuppressWarnings("unchecked")
public class CommandDispatcher<S> {
	private final LiteralArgumentBuilder<S> root = LiteralArgumentBuilder.literal("");

	public void register(LiteralArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		// Splits on single spaces and hands each argument one word, unlike Brigadier's
		// StringReader parsing, so quoted or multi-word arguments fail here.
		String[] words = input.split(" ", -1);
		Map<String, Object> arguments = new HashMap<>();
		ArgumentBuilder<S, ?> node = walk(words, words.length, source, arguments);
		if (node.command == null) {
			throw error("Unknown or incomplete command");
		}
		return node.command.run(new CommandContext<>(source, arguments));
	}

	public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) {
		String[] words = input.split(" ", -1);
		String last = words[words.length - 1];
		Map<String, Object> arguments = new HashMap<>();
		Set<String> found = new TreeSet<>();
		try {
			for (ArgumentBuilder<S, ?> child : walk(words, words.length - 1, source, arguments).arguments) {
				if (!child.requirement.test(source)) {
					continue;
				}
				if (child instanceof LiteralArgumentBuilder<?> literal && literal.literal.startsWith(last)) {
					found.add(literal.literal);
				} else if (child instanceof RequiredArgumentBuilder<?, ?> argument && argument.suggestions != null) {
					found.addAll(((SuggestionProvider<S>) argument.suggestions)
							.getSuggestions(new CommandContext<>(source, arguments), new SuggestionsBuilder(last)).join().getList());
				}
			}
		} catch (CommandSyntaxException e) {
			// A prefix that does not parse has no completions.
		}
		return CompletableFuture.completedFuture(new Suggestions(new ArrayList<>(found)));
	}

	// Follows the first count words down the tree; a literal named by the word beats the arguments.
	private ArgumentBuilder<S, ?> walk(String[] words, int count, S source, Map<String, Object> arguments) throws CommandSyntaxException {
		ArgumentBuilder<S, ?> node = root;
		for (int i = 0; i < count; i++) {
			ArgumentBuilder<S, ?> next = null;
			Object value = null;
			CommandSyntaxException failure = null;
			for (ArgumentBuilder<S, ?> child : node.arguments) {
				if (!child.requirement.test(source)) {
					continue;
				}
				if (child instanceof LiteralArgumentBuilder<?> literal) {
					if (literal.literal.equals(words[i])) {
						next = child;
						break;
					}
				} else if (next == null) {
					try {
						value = ((RequiredArgumentBuilder<?, ?>) child).type.parse(words[i]);
						next = child;
					} catch (CommandSyntaxException e) {
						failure = e;
					}
				}
			}
			if (next == null) {
				throw failure != null ? failure : error(node == root ? "Unknown command" : "Incorrect argument for command");
			}
			if (next instanceof RequiredArgumentBuilder<?, ?> argument) {
				arguments.put(argument.name, value);
			}
			node = next;
		}
		return node;
	}

	private static CommandSyntaxException error(String text) {
		return new CommandSyntaxException(new LiteralMessage(text));
	}
}
