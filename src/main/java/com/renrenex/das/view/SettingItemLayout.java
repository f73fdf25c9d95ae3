/*
 * A UserCenterItemLayout that, after the base setup, shows its left and right icons only when an
 * icon source is set and hides them otherwise.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.util.AttributeSet;

public class SettingItemLayout extends UserCenterItemLayout {

    public SettingItemLayout(Context context) {
        super(context);
    }

    public SettingItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        if (getLeftIconSrc() == null){
            setLeftIconVisible(false);
        } else {
            // For the left icon, both the view's visibility and the base flag are set.
            getLeftIcon().setVisibility(VISIBLE);
            setLeftIconVisible(true);
        }
        if (getRightIconSrc() == null){
            setRightIconVisible(false);
        }else {
            setRightIconVisible(true);
        }
    }
}
