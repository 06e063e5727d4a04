// Stand-in for DataFixerUpper's RecordCodecBuilder: only what the mod and the stand-in game call.
package com.mojang.serialization.codecs;

import com.mojang.datafixers.util.Function9;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

// One field of a record: its map codec and how to read it from the record.
public record RecordCodecBuilder<O, F>(Function<O, F> getter, MapCodec<F> codec) {
	public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
		return builder.apply(new Instance<>()).codec().codec();
	}

	public static final class Instance<O> {
		@SuppressWarnings("unchecked")
		public <T1, T2, T3, T4, T5, T6, T7, T8, T9> P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9> group(RecordCodecBuilder<O, T1> f1,
				RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3, RecordCodecBuilder<O, T4> f4, RecordCodecBuilder<O, T5> f5,
				RecordCodecBuilder<O, T6> f6, RecordCodecBuilder<O, T7> f7, RecordCodecBuilder<O, T8> f8, RecordCodecBuilder<O, T9> f9) {
			// Takes exactly nine fields, whereas DataFixerUpper's Instance has group overloads for
			// one to sixteen.
			return new P9<>((List<RecordCodecBuilder<O, Object>>) (List<?>) List.of(f1, f2, f3, f4, f5, f6, f7, f8, f9));
		}
	}

	public record P9<O, T1, T2, T3, T4, T5, T6, T7, T8, T9>(List<RecordCodecBuilder<O, Object>> fields) {
		// Field errors are joined; the partial record takes every field's value or partial.
		@SuppressWarnings("unchecked")
		public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function9<T1, T2, T3, T4, T5, T6, T7, T8, T9, O> function) {
			return new MapCodec<O>((ops, value) -> {
				Map<String, Object> map = new LinkedHashMap<>();
				fields.forEach(field -> map.putAll(field.codec.encoder().apply(ops, field.getter.apply(value))));
				return map;
			}, (ops, map) -> {
				List<Object> v = new ArrayList<>();
				List<String> errors = new ArrayList<>();
				for (RecordCodecBuilder<O, Object> field : fields) {
					v.add(field.codec.decoder().apply(ops, map).resultOrPartial(errors::add).orElse(null));
				}
				O o = v.contains(null) ? null
						: function.apply((T1) v.get(0), (T2) v.get(1), (T3) v.get(2), (T4) v.get(3), (T5) v.get(4), (T6) v.get(5), (T7) v.get(6), (T8) v.get(7), (T9) v.get(8));
				String message = String.join("; ", errors);
				return errors.isEmpty() ? DataResult.success(o) : o == null ? DataResult.error(() -> message) : DataResult.error(() -> message, o);
			}).forGetter(Function.identity());
		}
	}
}
