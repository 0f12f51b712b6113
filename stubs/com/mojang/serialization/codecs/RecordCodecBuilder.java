/*
 * Only three-field groups exist here, where DataFixerUpper's Instance offers group for one to
 * sixteen fields. Decoding throws on bad input instead of returning an error DataResult.
 */
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.Products;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.kinds.Applicative;
import com.mojang.datafixers.util.Function3;
import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Stand-in for DataFixerUpper's RecordCodecBuilder: writes fields of an O into a JSON object and reads an F back. */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final BiConsumer<O, JsonObject> encoder;
    private final Function<JsonObject, F> decoder;

    private RecordCodecBuilder(BiConsumer<O, JsonObject> encoder, Function<JsonObject, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>((object, json) -> codec.encode(getter.apply(object), json), codec::decode);
    }

    public static <O, F> RecordCodecBuilder<O, F> unbox(App<Mu<O>, F> box) {
        return (RecordCodecBuilder<O, F>) box;
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = unbox(builder.apply(new Instance<>()));
        // Decoding calls getAsJsonObject, which in Gson throws IllegalStateException on JSON that
        // is not an object.
        return Codec.of(value -> {
            JsonObject json = new JsonObject();
            record.encoder.accept(value, json);
            return json;
        }, json -> record.decoder.apply(json.getAsJsonObject()));
    }

    public static final class Mu<O> {
    }

    public static final class Instance<O> implements Applicative<Mu<O>> {
        public <T1, T2, T3> Products.P3<Mu<O>, T1, T2, T3> group(App<Mu<O>, T1> t1, App<Mu<O>, T2> t2,
                App<Mu<O>, T3> t3) {
            return new Products.P3<>(t1, t2, t3);
        }

        @Override
        public <A, B, C, R> App<Mu<O>, R> ap3(Function3<A, B, C, R> function, App<Mu<O>, A> a, App<Mu<O>, B> b,
                App<Mu<O>, C> c) {
            RecordCodecBuilder<O, A> first = unbox(a);
            RecordCodecBuilder<O, B> second = unbox(b);
            RecordCodecBuilder<O, C> third = unbox(c);
            return new RecordCodecBuilder<>((object, json) -> {
                first.encoder.accept(object, json);
                second.encoder.accept(object, json);
                third.encoder.accept(object, json);
            }, json -> function.apply(first.decoder.apply(json), second.decoder.apply(json), third.decoder.apply(json)));
        }
    }
}
