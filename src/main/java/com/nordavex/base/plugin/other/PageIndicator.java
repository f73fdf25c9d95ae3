/*
 * Contract for a page-change listener that binds to a ViewPager, optionally at a start position,
 * and refreshes when the pager's data changes.
 */
package com.nordavex.base.plugin.other;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

  
  void setViewPager(ViewPager view);
  
  
  void setViewPager(ViewPager view, int initialPosition);

  
  void setCurrentItem(int item);

  
  void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

  
  void notifyDataSetChanged();
}
