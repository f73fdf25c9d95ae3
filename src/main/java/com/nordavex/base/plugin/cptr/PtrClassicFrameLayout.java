package com.nordavex.base.plugin.cptr;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A PtrFrameLayout with a text header that shows the pull, release and refresh states and the
 * time of the last refresh.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private PtrClassicDefaultHeader mPtrClassicHeader;

    public PtrClassicFrameLayout(Context context) {
        super(context);
        // Each constructor adds the header before XML children are inflated, so onFinishInflate
        // can tell it from the content.
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        mPtrClassicHeader = new PtrClassicDefaultHeader(getContext());
        setHeaderView(mPtrClassicHeader);
        // The header is both a child of the layout and a listener for the frame's states.
        addPtrUIHandler(mPtrClassicHeader);
    }

    /**
     * The last refresh time is kept per class of the given object (an activity or fragment), so
     * each screen shows its own.
     */
    public void setLastUpdateTimeRelateObject(Object object) {
        // All objects of one class share one key and so one stored time.
        mPtrClassicHeader.setLastUpdateTimeKey(object.getClass().getName());
    }
}
