/*
 * Callback that passes a result string together with the view that was clicked.
 */
package com.renrenex.das.tool;

import android.view.View;

public interface OnClickResult {
    public void onClick(String result, View view);
}
