package com.renrenex.das.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * Base of the app's own dialogs. The constructor only applies the theme; each subclass sets its
 * content view and then calls initView itself (AddNewAddressDialog does so only once its data is
 * set), so initView is never called from here.
 */
public abstract class BaseDialog extends Dialog implements View.OnClickListener {

    public BaseDialog(Context context, int themeResId) {
        // Only the theme is applied. The context must be able to host a window, such as an
        // Activity.
        super(context, themeResId);
    }

    /**
     * Binds the views of the content view that the subclass has set.
     */
    public abstract void initView();

    /**
     * Subclasses register themselves as click listener and call this first; nothing is shared.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Shows the dialog unless it is already showing.
     */
    public void showDialog() {
        if (!isShowing()) {
            show();
        }
    }
}
