package com.m3.app.android.util;

import java.io.Serializable;
import java.util.concurrent.Callable;

/**
 * {@link Serializable}な{@link Callable}。
 */
public interface SerializableCallable<V> extends Callable<V>, Serializable {

}
