/*
 * A missing key throws IllegalArgumentException here, where DataFixerUpper reports an error
 * DataResult.
 */
package com.mojang.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.Function;

/** Stand-in for DataFixerUpper's MapCodec: one named field of a JSON object. */
public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    public void encode(A value, JsonObject json) {
        json.add(name, codec.encode(value));
    }

    public A decode(JsonObject json) {
        JsonElement element = json.get(name);
        if (element == null) {
            throw new IllegalArgumentException("No key " + name + " in " + json);
        }
        return codec.decode(element);
    }

    public final <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
