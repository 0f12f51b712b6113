package com.mojang.datafixers.kinds;

/** Stand-in for DataFixerUpper's App: a value of type A boxed in the type constructor F. */
public interface App<F, A> {
}
