package com.nordavex.base.plugin.cptr;

import android.view.View;

/**
 * A PtrHandler that allows a refresh while the content is scrolled to its top.
 */
public abstract class PtrDefaultHandler implements PtrHandler {

    /**
     * true when the content cannot scroll further up, i.e. it shows its top.
     */
    public static boolean checkContentCanBePulledDown(PtrFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is false when the view cannot scroll up. That includes content
        // that does not scroll at all.
        return !content.canScrollVertically(-1);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return checkContentCanBePulledDown(frame, content, header);
    }
}
