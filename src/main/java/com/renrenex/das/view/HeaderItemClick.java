/*
 * Callback through which HeaderLayout reports a clicked view in the header.
 */
package com.renrenex.das.view;

import android.view.View;

public interface HeaderItemClick {
	public void itemClick(View view);
}
