package com.android.internal.util;

/**
 * A hidden framework interface that Fresco 0.9 loads and android-all 15 lacks (the host's part).
 */
public interface Predicate<T> {
    boolean apply(T t);
}
