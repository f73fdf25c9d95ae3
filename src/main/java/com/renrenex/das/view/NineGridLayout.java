package com.renrenex.das.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out up to nine pictures in a grid: one picture as a single larger cell, two or four in two
 * columns, any other count in three columns. Cells are square and spaced evenly. Subclasses load
 * the pictures (displayImage) and handle taps (onClickImage). A single picture is first offered to
 * displayOneImage; when that returns false it is loaded through displayImage like the others.
 */
public abstract class NineGridLayout extends ViewGroup {

    private static final int MAX_COUNT = 9;

    private int spacing;
    private int columns;
    private int rows;
    private int cellSize;
    private List<String> urlList = new ArrayList<>();

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp between cells, both across and down.
        spacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setUrlList(List<String> urls) {
        // Copied, so later changes to the caller's list do not reach the grid.
        urlList = new ArrayList<>();
        if (urls != null) {
            // Only the first nine urls are kept. A null or empty list hides the layout.
            for (int i = 0; i < urls.size() && i < MAX_COUNT; i++) {
                urlList.add(urls.get(i));
            }
        }
        removeAllViews();
        int count = urlList.size();
        setVisibility(count == 0 ? GONE : VISIBLE);
        // e.g. 5 pictures give 3 columns and 4 give 2.
        columns = count == 1 ? 1 : (count == 2 || count == 4) ? 2 : 3;
        // Rounds up: 7 pictures in 3 columns need 3 rows.
        rows = count == 0 ? 0 : (count + columns - 1) / columns;
        for (int i = 0; i < count; i++) {
            final int position = i;
            final String url = urlList.get(i);
            RatioImageView imageView = new RatioImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(position, url, urlList);
                }
            });
            addView(imageView);
            if (count == 1) {
                // getWidth is 0 before the first layout, so parentWidth can be 0 here.
                if (!displayOneImage(imageView, url, getWidth())) {
                    displayImage(imageView, url);
                }
            } else {
                displayImage(imageView, url);
            }
        }
        // New children change the grid height, so a new measure pass is needed.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        int count = getChildCount();
        if (count == 0) {
            cellSize = 0;
            // With no pictures only the padding remains.
            setMeasuredDimension(width, getPaddingTop() + getPaddingBottom());
            return;
        }
        // A cell of a three-column grid; a single picture takes two cells and the gap between.
        int cell = Math.max(0, (available - 2 * spacing) / 3);
        // e.g. 306px across with 3px spacing: each cell is 100 and a single picture is 203. Two-
        // and four-picture grids keep the three-column cell, so their third column stays empty.
        cellSize = count == 1 ? 2 * cell + spacing : cell;
        int childSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(childSpec, childSpec);
        }
        // e.g. 5 pictures in 2 rows of 100 with one 3px gap are 203 high plus padding.
        int height = rows * cellSize + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Cells fill row by row from the left, using the column count from setUrlList.
            int row = i / columns;
            int column = i % columns;
            int left = getPaddingLeft() + column * (cellSize + spacing);
            int top = getPaddingTop() + row * (cellSize + spacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }

    /**
     * Offered the only picture when there is one. Returns true when it has shown the picture
     * itself; false lets this layout load it through displayImage.
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList);
}
