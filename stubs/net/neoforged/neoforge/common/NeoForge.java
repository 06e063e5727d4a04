// Stand-in for NeoForge 21.1's NeoForge: only what the mod and the stand-in game call.
package net.neoforged.neoforge.common;

import net.neoforged.bus.api.IEventBus;

public class NeoForge {
	/** The game bus; each start of the stand-in game gets a new one. */
	public static IEventBus EVENT_BUS;
}
