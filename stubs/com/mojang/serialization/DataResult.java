// Stand-in for DataFixerUpper's DataResult: only what the mod and the stand-in game call.
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class DataResult<R> {
	final Optional<R> value; // the result, or an error's partial result
	final Supplier<String> message; // null on success

	DataResult(Optional<R> value, Supplier<String> message) {
		this.value = value;
		this.message = message;
	}

	public static <R> DataResult<R> success(R result) { return new DataResult<>(Optional.of(result), null); }
	public static <R> DataResult<R> error(Supplier<String> message) { return new DataResult<>(Optional.empty(), message); }
	public static <R> DataResult<R> error(Supplier<String> message, R partial) { return new DataResult<>(Optional.of(partial), message); }
	public Optional<String> error() { return Optional.ofNullable(message).map(Supplier::get); }

	public Optional<R> resultOrPartial(Consumer<String> onError) {
		error().ifPresent(onError);
		return value;
	}

	public <U> DataResult<U> map(Function<? super R, ? extends U> function) {
		return new DataResult<>(value.map(function), message);
	}

	// An error stays an error and drops its partial result.
	public <U> DataResult<U> flatMap(Function<? super R, ? extends DataResult<? extends U>> function) {
		// DataFixerUpper applies the function to an error's partial result and joins both
		// messages; this stub does not.
		return message != null ? error(message) : function.apply(value.get()).map(u -> u);
	}
}
