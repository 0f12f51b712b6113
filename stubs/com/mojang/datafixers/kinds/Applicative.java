package com.mojang.datafixers.kinds;

import com.mojang.datafixers.util.Function3;

/** Stand-in for DataFixerUpper's Applicative: joins three boxed values with a function. */
public interface Applicative<F> {
    <A, B, C, R> App<F, R> ap3(Function3<A, B, C, R> function, App<F, A> a, App<F, B> b, App<F, C> c);
}
