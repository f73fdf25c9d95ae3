/*
 * Supplies, for each pager index below getCount, an icon resource id.
 */
package com.nordavex.base.plugin.viewpagerindicator;

public interface IconPagerAdapter {

  int getIconResId(int index);

  int getCount();
}
