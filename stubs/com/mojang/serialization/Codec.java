// Stand-in for DataFixerUpper's Codec: only what the mod and the stand-in game call.
package com.mojang.serialization;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.Function;

// The functions take the ops as DynamicOps<Object>; encodeStart and parse cast them.
public record Codec<A>(BiFunction<DynamicOps<Object>, A, Object> encoder, BiFunction<DynamicOps<Object>, Object, DataResult<A>> decoder) {
	public static final Codec<Boolean> BOOL = new Codec<>(DynamicOps::createBoolean, (ops, input) -> ops.getNumberValue(input).map(n -> n.intValue() != 0));
	public static final Codec<Integer> INT = new Codec<>(DynamicOps::createInt, (ops, input) -> ops.getNumberValue(input).map(Number::intValue));
	public static final Codec<Double> DOUBLE = new Codec<>(DynamicOps::createDouble, (ops, input) -> ops.getNumberValue(input).map(Number::doubleValue));
	public static final Codec<String> STRING = new Codec<>(DynamicOps::createString, DynamicOps::getStringValue);

	@SuppressWarnings("unchecked")
	public <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) {
		return DataResult.success((T) encoder.apply((DynamicOps<Object>) ops, value));
	}

	@SuppressWarnings("unchecked")
	public <T> DataResult<A> parse(DynamicOps<T> ops, T input) {
		return decoder.apply((DynamicOps<Object>) ops, input);
	}

	public MapCodec<A> optionalFieldOf(String name, A defaultValue) {
		MapCodec<Optional<A>> field = optionalFieldOf(name);
		// Writes the field even when it equals the default, which DataFixerUpper leaves out.
		return new MapCodec<>((ops, value) -> field.encoder().apply(ops, Optional.of(value)),
				(ops, map) -> field.decoder().apply(ops, map).map(value -> value.orElse(defaultValue)));
	}

	// Missing is empty; a bad value is an error whose partial is Optional.of(its partial), else empty.
	public MapCodec<Optional<A>> optionalFieldOf(String name) {
		return new MapCodec<>((ops, value) -> value.map(a -> Map.of(name, encoder.apply(ops, a))).orElse(Map.of()), (ops, map) -> {
			if (!map.containsKey(name)) {
				return DataResult.success(Optional.empty());
			}
			DataResult<A> result = decoder.apply(ops, map.get(name));
			return new DataResult<>(Optional.of(result.value), result.message == null ? null : () -> name + ": " + result.message.get());
		});
	}

	// The partial list keeps the good elements.
	public Codec<List<A>> listOf() {
		return new Codec<>((ops, list) -> ops.createList(list.stream().map(a -> encoder.apply(ops, a)).toList()),
				(ops, input) -> ops.getList(input).flatMap(items -> {
					List<A> good = new ArrayList<>();
					List<String> errors = new ArrayList<>();
					for (Object item : items) {
						decoder.apply(ops, item).resultOrPartial(errors::add).ifPresent(good::add);
					}
					return errors.isEmpty() ? DataResult.success(good) : DataResult.error(() -> String.join("; ", errors), good);
				}));
	}

	public <S> Codec<S> comapFlatMap(Function<? super A, ? extends DataResult<? extends S>> to, Function<? super S, ? extends A> from) {
		return new Codec<>((ops, value) -> encoder.apply(ops, from.apply(value)), (ops, input) -> decoder.apply(ops, input).flatMap(to));
	}
}
