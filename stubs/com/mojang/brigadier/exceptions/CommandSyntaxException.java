// Stand-in for Brigadier's CommandSyntaxException: only what the mod and the stand-in game call.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	private final Message message;

	public CommandSyntaxException(Message message) {
		this.message = message;
	}

	public String getMessage() {
		return message.getString();
	}
}
