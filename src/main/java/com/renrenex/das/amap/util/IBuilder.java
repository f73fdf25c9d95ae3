/*
 * Generic interface whose single method returns a built value of type T.
 */
package com.renrenex.das.amap.util;

public interface IBuilder<T> {
    T build();
}
