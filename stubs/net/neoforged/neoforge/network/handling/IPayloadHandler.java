// Stand-in for NeoForge 21.1's IPayloadHandler: only what the mod and the stand-in game call.
package net.neoforged.neoforge.network.handling;

@FunctionalInterface
public interface IPayloadHandler<T> {
	void handle(T payload, IPayloadContext context);
}
