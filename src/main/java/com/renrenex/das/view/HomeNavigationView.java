/*
 * A TabPageView whose tabs are inflated from the home_navigation_view layout and whose tab
 * backgrounds can be recoloured by position.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renrenex.das.R;

@SuppressWarnings("ALL")
public class HomeNavigationView extends TabPageView {

    public HomeNavigationView(Context context) {
        super(context);
    }

    public HomeNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public LinearLayout getTabView() {
        // Inflated with no parent, so each call returns a new layout that is not yet attached.
        return (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.home_navigation_view, null);
    }

    public void setNavigationColor(int position, int colorId){
        // A position outside the views array, or a call made before views exists, is ignored
        // without error.
        if (views != null && views.length > position) {
            views[position].setBackgroundColor(getResources().getColor(colorId));
        }
    }

    @Override
    public void afterInit(int count) {
        super.afterInit(count);
    }
}
