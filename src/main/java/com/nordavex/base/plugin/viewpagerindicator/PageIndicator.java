/*
 * Indicator contract: it listens to a ViewPager, binds to one at an optional start page, selects
 * pages and redraws after data changes.
 */
package com.nordavex.base.plugin.viewpagerindicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

  
  void setViewPager(ViewPager view);

  
  void setViewPager(ViewPager view, int initialPosition);

  
  void setCurrentItem(int item);

  
  void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

  
  void notifyDataSetChanged();
}
