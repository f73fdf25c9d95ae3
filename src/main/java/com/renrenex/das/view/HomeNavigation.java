/*
 * Builds the home screen's bottom navigation from a fragment's view: it finds the
 * HomeNavigationView, makes the HomeFragment its listener, and fills the tabs with labels from the
 * homeNavigation string array and the fixed icon list. It then colours each tab's background and
 * text, highlighting only the tab at selectIndex.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.renrenex.das.fragment.HomeFragment;

public class HomeNavigation {

    private HomeNavigationView navigationView;
    private HomeFragment homeFragment;
    /**
     * -1 matches no tab index, so the two-argument constructor leaves every tab in the unselected
     * text colour.
     */
    private int selectIndex = -1;
    private int count;
    private int[] navigationIcon = new int[]{
            R.mipmap.menu01, R.mipmap.menu02, R.mipmap.menu04, R.mipmap.menu10, R.mipmap.menu09
    };
    private int[] navigationColorId ={
            R.color.white,
            R.color.white,
            R.color.white,
            R.color.white,
            R.color.white,
    };
    private View view;

    private int selectColor = R.color.baseColor;
    private int unselectColor = R.color.black;
    private String[] navigationContent;

    public HomeNavigation(HomeFragment homeFragment, View view) {
        this.homeFragment = homeFragment;
        this.view = view;
        init();
    }

    public HomeNavigation(HomeFragment homeFragment, View view, int selectIndex) {
        this.homeFragment = homeFragment;
        this.view = view;
        this.selectIndex = selectIndex;
        init();
    }

    private void init(){
        Context context = homeFragment.getContext();
        navigationView = (HomeNavigationView) view.findViewById(R.id.homeNavigation);
        navigationView.setListener(homeFragment);
        navigationContent = context.getResources().getStringArray(R.array.homeNavigation);
        count = navigationContent.length;
        navigationView.init(navigationContent, navigationIcon);
        for (int i = 0;i < count;i++){
            navigationView.setNavigationColor(i, navigationColorId[i]);
            if (i == selectIndex){
                // getColor turns the colour resource id into a colour value; for example, with
                // selectIndex 2, tab 2 gets baseColor and tabs 0, 1, 3 and 4 get black.
                navigationView.setTabTextColor(i, context.getResources().getColor(selectColor));
            } else {
                navigationView.setTabTextColor(i, context.getResources().getColor(unselectColor));
            }
        }
    }
}
