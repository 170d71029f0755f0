/*
 * One-method listener that hands back a single value of type T.
 */
package com.milavia.mango.video.callback;

public interface Callback<T> {
    void call(T t);
}
