// Stand-in for Brigadier's ArgumentType: only what the mod and the stand-in game call.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

public interface ArgumentType<T> {
	// The stand-in dispatcher splits the input on spaces and hands each argument one word.
	T parse(String word) throws CommandSyntaxException;
}
