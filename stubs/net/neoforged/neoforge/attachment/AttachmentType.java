// Stand-in for NeoForge 21.1's AttachmentType: only what the mod and the stand-in game call.
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import org.jetbrains.annotations.Nullable;

import net.minecraft.nbt.Tag;

public final class AttachmentType<T> {
	private final Supplier<T> defaultValue;
	private final @Nullable IAttachmentSerializer<?, T> serializer;

	private AttachmentType(Builder<T> builder) {
		this.defaultValue = builder.defaultValue;
		this.serializer = builder.serializer;
	}

	public static <T> Builder<T> builder(Supplier<T> defaultValue) {
		return new Builder<>(defaultValue);
	}

	public T defaultValue() {
		return defaultValue.get();
	}

	public @Nullable IAttachmentSerializer<?, T> serializer() {
		return serializer;
	}

	/**
	 * Offers only serialize, where the game's builder also sets copyOnDeath and a copy handler.
	 */
	public static class Builder<T> {
		private final Supplier<T> defaultValue;
		private @Nullable IAttachmentSerializer<?, T> serializer;

		private Builder(Supplier<T> defaultValue) {
			this.defaultValue = defaultValue;
		}

		/** Makes the attachment saved with its holder. */
		public <S extends Tag> Builder<T> serialize(IAttachmentSerializer<S, T> serializer) {
			this.serializer = serializer;
			return this;
		}

		public AttachmentType<T> build() {
			return new AttachmentType<>(this);
		}
	}
}
