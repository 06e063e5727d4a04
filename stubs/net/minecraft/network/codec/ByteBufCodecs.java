// Stand-in for Minecraft 1.21.1's ByteBufCodecs: only what the mod and the stand-in game call.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.util.ArrayList;
import java.util.List;
import java.util.function.IntFunction;
import java.util.function.ToIntFunction;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
	StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
	// 7 bits a byte, low bits first; the high bit says another byte follows.
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buf, value) -> {
		int v = value;
		for (; (v & ~0x7F) != 0; v >>>= 7) {
			buf.writeByte(v & 0x7F | 0x80);
		}
		buf.writeByte(v);
	}, buf -> {
		int v = 0, shift = 0;
		byte b;
		// No five-byte limit is checked here, while the game's reader rejects a longer var-int.
		do {
			b = buf.readByte();
			v |= (b & 0x7F) << shift;
			shift += 7;
		} while ((b & 0x80) != 0);
		return v;
	});
	static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
		return StreamCodec.of((buf, v) -> VAR_INT.encode(buf, toId.applyAsInt(v)), buf -> byId.apply(VAR_INT.decode(buf)));
	}

	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return codec -> StreamCodec.of((buf, list) -> {
			VAR_INT.encode(buf, list.size());
			for (V v : list) {
				codec.encode(buf, v);
			}
		}, buf -> {
			int size = VAR_INT.decode(buf);
			List<V> list = new ArrayList<>(size);
			for (int i = 0; i < size; i++) {
				list.add(codec.decode(buf));
			}
			return list;
		});
	}
}
