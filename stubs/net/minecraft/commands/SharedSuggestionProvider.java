// Stand-in for Minecraft 1.21.1's SharedSuggestionProvider: only what the mod and the stand-in game call.
package net.minecraft.commands;

import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.Locale;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public interface SharedSuggestionProvider {
	static CompletableFuture<Suggestions> suggest(Stream<String> candidates, SuggestionsBuilder builder) {
		String start = builder.getRemainingLowerCase();
		candidates.filter(candidate -> candidate.toLowerCase(Locale.ROOT).startsWith(start)).forEach(builder::suggest);
		return builder.buildFuture();
	}
}
