/*
 * Builds a horizontal strip of equal-width tabs from a list of labels and optional icons, and
 * reports taps to one TabOnClickListener by tab position. init inflates one tab layout per label,
 * gives each tab its index as id, and calls beforeInit and afterInit, which are empty here so
 * subclasses can fill them. The colour and image setters index the arrays that init creates, so
 * they need init to have run first.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.nordavex.base.view.UyTextView;

public class TabPageView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Parallel arrays with one slot per tab, filled by init.
	 */
	public LinearLayout[] views;
	private ImageView[] tabImages;
	private UyTextView[] textViews;
	private TabOnClickListener listener;

	public TabPageView(Context context)
	{
		super(context);
	}

	public TabPageView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void init(String[] tabContent, int[] imageIds)
	{
		// A null label array leaves the view untouched, and neither hook runs.
		if (tabContent == null) return;
		beforeInit();
		int length = tabContent.length;
		views = new LinearLayout[length];
		tabImages = new ImageView[length];
		textViews = new UyTextView[length];
		// Zero width with weight 1 splits the width equally, so three tabs each take a third.
		LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
		for (int i = 0; i < length; i++)
		{
			views[i] = getTabView();
			views[i].setOnClickListener(this);
			// The index becomes the view id, which onClick hands to the listener as the position.
			views[i].setId(i);
			textViews[i] = (UyTextView) views[i].findViewById(R.id.tabText);
			tabImages[i] = (ImageView) views[i].findViewById(R.id.tabImage);
			// When given, imageIds needs at least as many entries as tabContent, or the loop
			// indexes past its end.
			if (imageIds != null)
			{
				tabImages[i].setImageDrawable(getResources().getDrawable(imageIds[i]));
			}
			textViews[i].setText(tabContent[i]);
			addView(views[i], params);
		}
		afterInit(length);
	}

	public void afterInit(int length)
	{
	}

	public void beforeInit()
	{
	}

	public void setTabTextColor(int position, int color)
	{
		textViews[position].setTextColor(color);
	}

	public void setTabImages(int position, int id)
	{
		if (tabImages != null)
		{
			tabImages[position].setImageDrawable(getResources().getDrawable(id));
		}
	}

	public LinearLayout getTabView()
	{
		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		return (LinearLayout) layoutInflater.inflate(R.layout.tab_page_view, null);
	}

	@Override
	public void onClick(View v)
	{
		// Taps are ignored until setListener is called.
		if (listener != null)
		{
			listener.tabClick(v.getId());
		}
	}

	public void setListener(TabOnClickListener listener)
	{
		this.listener = listener;
	}

	public interface TabOnClickListener
	{
		void tabClick(int position);
	}
}
