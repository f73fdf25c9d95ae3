package com.nordavex.base.plugin.cptr.indicator;

/**
 * Position model of a PtrFrameLayout: how far the header is pulled down (0 = start position), the
 * header height, the pull needed to refresh and the touch movement.
 */
public class PtrIndicator {

    private float mCurrentPos = 0;
    private int mHeaderHeight;
    /**
     * By default the header moves 1/1.7 of the finger's distance, and a refresh needs 1.2 header
     * heights. A 60 px header therefore needs a 72 px pull, about 122 px of finger movement.
     */
    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;

    private float mLastMoveY;
    private float mOffsetY;

    public void onPressDown(float y) {
        mLastMoveY = y;
    }

    /**
     * The finger's movement since the last event, divided by the resistance.
     */
    public void onMove(float y) {
        // The offset is measured from the previous event, not from the press. The resistance must
        // not be 0.
        mOffsetY = (y - mLastMoveY) / mResistance;
        mLastMoveY = y;
    }

    public float getOffsetY() {
        return mOffsetY;
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setHeaderHeight(int height) {
        mHeaderHeight = height;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /**
     * Kept as a float so that small moves add up; views are placed at the whole-pixel part.
     */
    public void setCurrentPos(float current) {
        mCurrentPos = current;
    }

    public float getCurrentPos() {
        return mCurrentPos;
    }

    public int getCurrentPosY() {
        // The cast truncates, so 71.9 gives 71, which is still under a 72 px offset.
        return (int) mCurrentPos;
    }

    public int getOffsetToRefresh() {
        return (int) (mHeaderHeight * mRatioOfHeaderHeightToRefresh);
    }

    public boolean isOverOffsetToRefresh() {
        // This is also true while the header height is 0, since the offset is then 0.
        return getCurrentPosY() >= getOffsetToRefresh();
    }

    public boolean hasLeftStartPosition() {
        return getCurrentPosY() > 0;
    }
}
