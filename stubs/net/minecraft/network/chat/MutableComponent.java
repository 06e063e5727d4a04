// Stand-in for Minecraft 1.21.1's MutableComponent: only what the mod and the stand-in game call.
package net.minecraft.network.chat;

import com.google.gson.JsonParser;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.regex.*;
import net.minecraft.ChatFormatting;
import org.jetbrains.annotations.Nullable;

public class MutableComponent implements Component {
	/**
	 * Here "%%" is not turned into a single percent sign as the game does.
	 */
	private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?s");
	private static @Nullable Map<String, String> lang;
	private final String text;
	private final boolean translate;
	private final Object[] args;
	private @Nullable ChatFormatting style;

	MutableComponent(String text, boolean translate, Object... args) {
		this.text = text;
		this.translate = translate;
		this.args = args;
	}

	public MutableComponent withStyle(ChatFormatting style) {
		// Replaces any earlier formatting, so withStyle(BOLD) then withStyle(RED) leaves only RED,
		// while the game adds each format to the style.
		this.style = style;
		return this;
	}

	// An unknown key shows the key; a missing argument leaves the text unfilled.
	@Override
	public String getString() {
		if (!translate) return text;
		String format = lang().getOrDefault(text, text);
		Matcher m = ARGUMENT.matcher(format);
		StringBuilder out = new StringBuilder();
		int next = 0;
		while (m.find()) {
			int i = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
			if (i < 0 || i >= args.length) return format;
			m.appendReplacement(out, Matcher.quoteReplacement(args[i] instanceof Component c ? c.getString() : String.valueOf(args[i])));
		}
		return m.appendTail(out).toString();
	}

	// Every assets/<ns>/lang/en_us.json in the classpath's directories, read once.
	private static synchronized Map<String, String> lang() {
		if (lang != null) return lang;
		Map<String, String> merged = new HashMap<>();
		try {
			for (URL root : Collections.list(MutableComponent.class.getClassLoader().getResources("assets"))) {
				if (!root.getProtocol().equals("file")) continue;
				for (File namespace : new File(root.toURI()).listFiles()) {
					File file = new File(namespace, "lang/en_us.json");
					if (!file.isFile()) continue;
					try (Reader reader = new FileReader(file, StandardCharsets.UTF_8)) {
						JsonParser.parseReader(reader).getAsJsonObject().entrySet().forEach(e -> merged.put(e.getKey(), e.getValue().getAsString()));
					}
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException("Cannot read the lang files", e);
		}
		return lang = merged;
	}
}
