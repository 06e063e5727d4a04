// Stand-in for DataFixerUpper's MapCodec: only what the mod and the stand-in game call.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

// Encodes a value as entries of a map and decodes it from a map's entries.
public record MapCodec<A>(BiFunction<DynamicOps<Object>, A, Map<String, Object>> encoder,
		BiFunction<DynamicOps<Object>, Map<String, Object>, DataResult<A>> decoder) {
	public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
		return new RecordCodecBuilder<>(getter, this);
	}

	public Codec<A> codec() {
		return new Codec<>((ops, value) -> ops.createMap(encoder.apply(ops, value)),
				(ops, input) -> ops.getMap(input).flatMap(map -> decoder.apply(ops, map)));
	}
}
