// Stand-in for DataFixerUpper's DynamicOps: only what the mod and the stand-in game call.
package com.mojang.serialization;

import java.util.List;
import java.util.Map;

public interface DynamicOps<T> {
	T createBoolean(boolean value);
	T createInt(int value);
	T createDouble(double value);
	T createString(String value);
	T createList(List<T> list);
	T createMap(Map<String, T> map);
	DataResult<Number> getNumberValue(T input);
	DataResult<String> getStringValue(T input);
	DataResult<List<T>> getList(T input);
	DataResult<Map<String, T>> getMap(T input);
}
