/*
 * Callback interface with a single no-argument method, onRefresh, that returns nothing.
 */
package com.renrenex.das.adapter;

public interface RefreshOrderListener {

    void onRefresh();
}
