// Stand-in for Minecraft 1.21.1's RegistryFriendlyByteBuf: only what the mod and the stand-in game call.
package net.minecraft.network;

/**
 * Carries no registry access here, unlike the game's.
 */
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
