package com.nordavex.base.plugin.cptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.nordavex.base.plugin.cptr.indicator.PtrIndicator;
import com.nordavex.base.plugin.cptr.loadmore.DefaultLoadMoreViewFooter;
import com.nordavex.base.plugin.cptr.loadmore.ILoadMoreViewFactory;
import com.nordavex.base.plugin.cptr.loadmore.ListViewHandler;
import com.nordavex.base.plugin.cptr.loadmore.LoadMoreHandler;
import com.nordavex.base.plugin.cptr.loadmore.OnLoadMoreListener;
import com.nordavex.base.plugin.cptr.loadmore.OnScrollBottomListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull to refresh around one content view (its child from XML). Pulling the content down while
 * the PtrHandler allows it moves a header in above the content; releasing past the refresh offset
 * (or passing it, with pull-to-refresh) calls PtrHandler.onRefreshBegin once, and refreshComplete()
 * ends the refresh. With load more enabled and a ListView as content, scrolling to the end of the
 * list calls OnLoadMoreListener.loadMore() once, until loadMoreComplete(hasMore).
 * The header moves at once, without animation.
 */
public class PtrFrameLayout extends FrameLayout {

    /**
     * Status moves from INIT (header hidden) to PREPARE (being pulled), then LOADING (refresh
     * running), then COMPLETE (refreshComplete called). It returns to INIT once the header is back
     * at 0.
     */
    public final static byte PTR_STATUS_INIT = 1;
    public final static byte PTR_STATUS_PREPARE = 2;
    public final static byte PTR_STATUS_LOADING = 3;
    public final static byte PTR_STATUS_COMPLETE = 4;

    private byte mStatus = PTR_STATUS_INIT;
    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();
    private PtrIndicator mPtrIndicator = new PtrIndicator();

    /**
     * By default the header stays open during a refresh, and the refresh starts on release, not
     * while pulling.
     */
    private boolean mKeepHeaderWhenRefresh = true;
    private boolean mPullToRefresh = false;

    private boolean mIsDragging = false;

    private boolean mLoadMoreEnable = false;
    private boolean mIsLoadingMore = false;
    private ILoadMoreViewFactory mLoadMoreViewFactory;
    private ILoadMoreViewFactory.ILoadMoreView mLoadMoreView;
    private LoadMoreHandler mLoadMoreHandler;
    private OnLoadMoreListener mOnLoadMoreListener;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The footer factory is always made, but the footer itself only when load more is first
        // enabled.
        mLoadMoreViewFactory = new DefaultLoadMoreViewFooter(context);
    }

    /**
     * The content is the child that is not the header.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the first child that is not the header becomes the content; later children are
        // never moved by a pull.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeaderView) {
                mContent = child;
                break;
            }
        }
    }

    protected void setHeaderView(View header) {
        // The old header is removed first, so the frame never holds two headers.
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        mPtrUIHandlers.add(ptrUIHandler);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // Header height is taken after every measure, so the refresh offset follows the
            // header's size.
            mPtrIndicator.setHeaderHeight(mHeaderView.getMeasuredHeight());
        }
    }

    /**
     * The content sits lower by the pulled distance and the header right above it.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // For example, with no padding or margins, a pull of 40 px and a 60 px header put the
        // header top at -20 and the content top at 40.
        int offset = mPtrIndicator.getCurrentPosY();
        if (mHeaderView != null) {
            layoutChild(mHeaderView, offset - mHeaderView.getMeasuredHeight());
        }
        if (mContent != null) {
            layoutChild(mContent, offset);
        }
    }

    private void layoutChild(View child, int offset) {
        // FrameLayout's LayoutParams extend MarginLayoutParams, so children from XML and from
        // setHeaderView pass this cast.
        MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
        int left = getPaddingLeft() + lp.leftMargin;
        int top = getPaddingTop() + lp.topMargin + offset;
        // Children keep their measured size and are only shifted; gravity is not applied.
        child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // When the frame is disabled, or has no header or content, touches go straight to the
        // children.
        if (!isEnabled() || mContent == null || mHeaderView == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mIsDragging = false;
                mPtrIndicator.onPressDown(e.getY());
                // The content gets the DOWN so it can start its own scroll or click. Returning
                // true keeps the rest of the gesture coming here.
                super.dispatchTouchEvent(e);
                return true;

            case MotionEvent.ACTION_MOVE:
                mPtrIndicator.onMove(e.getY());
                // offsetY is the movement since the last event, already divided by the resistance;
                // positive is downward.
                float offsetY = mPtrIndicator.getOffsetY();
                if (!mIsDragging) {
                    // A drag starts only by pulling down, while no refresh runs and the handler allows it.
                    boolean canStart = offsetY > 0
                            && (mStatus == PTR_STATUS_INIT || mStatus == PTR_STATUS_PREPARE)
                            && mPtrHandler != null
                            && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView);
                    // Until a drag starts the content gets every move, so it scrolls as usual.
                    if (!canStart) {
                        return super.dispatchTouchEvent(e);
                    }
                    mIsDragging = true;
                    sendCancelEvent(e);
                }
                // Once dragging, upward moves shrink the pull too, and movePos keeps it from going
                // below 0.
                movePos(offsetY);
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A gesture that never started a drag ends in the content as usual.
                if (mIsDragging) {
                    mIsDragging = false;
                    onRelease();
                    return true;
                }
                return super.dispatchTouchEvent(e);
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * The content stops following the gesture once the header takes it over.
     */
    private void sendCancelEvent(MotionEvent e) {
        // A copy is sent so the caller's event keeps its action, and the copy is recycled after
        // use.
        MotionEvent cancel = MotionEvent.obtain(e);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.dispatchTouchEvent(cancel);
        cancel.recycle();
    }

    private void movePos(float deltaY) {
        float to = mPtrIndicator.getCurrentPos() + deltaY;
        // For example, at 30 px with deltaY -50 the header goes to 0, not -20.
        updatePos(to < 0 ? 0 : to);
    }

    private void updatePos(float to) {
        // Only whole-pixel changes move the views. For example, 10.4 to 10.9 moves nothing, while
        // 10.9 to 11.2 moves them by 1 px.
        int last = mPtrIndicator.getCurrentPosY();
        mPtrIndicator.setCurrentPos(to);
        int change = mPtrIndicator.getCurrentPosY() - last;
        if (change == 0) {
            return;
        }
        // Leaving 0 from INIT starts a pull, so handlers get onUIRefreshPrepare once per pull.
        if (mStatus == PTR_STATUS_INIT && last == 0) {
            mStatus = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIRefreshPrepare(this);
            }
        }
        // With pull-to-refresh the refresh starts mid-drag, as soon as the offset is passed.
        // tryToRefresh leaves PREPARE, so this runs once per pull.
        if (mStatus == PTR_STATUS_PREPARE && mIsDragging && mPullToRefresh
                && mPtrIndicator.isOverOffsetToRefresh()) {
            tryToRefresh();
        }

        // Views are shifted rather than laid out again; onLayout later puts them at the same place
        // from the current position.
        mHeaderView.offsetTopAndBottom(change);
        mContent.offsetTopAndBottom(change);
        invalidate();

        for (PtrUIHandler handler : mPtrUIHandlers) {
            // The rotate argument is mIsDragging: it is true only while a finger pulls.
            handler.onUIPositionChange(this, mIsDragging, mStatus, mPtrIndicator);
        }
        // Back at 0 after a pull or a finished refresh, the frame returns to INIT. A running
        // refresh keeps LOADING even at 0.
        if (!mPtrIndicator.hasLeftStartPosition()
                && (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE)) {
            reset();
        }
    }

    private void onRelease() {
        // Without pull-to-refresh, a release past the refresh offset starts the refresh here.
        if (mStatus == PTR_STATUS_PREPARE && mPtrIndicator.isOverOffsetToRefresh()) {
            tryToRefresh();
        }
        // A running refresh keeps the header open at full height; otherwise the header closes. For
        // example, a pull to 90 px with a 60 px header settles at 60.
        if (mStatus == PTR_STATUS_LOADING && mKeepHeaderWhenRefresh) {
            updatePos(mPtrIndicator.getHeaderHeight());
        } else {
            updatePos(0);
        }
    }

    private void tryToRefresh() {
        // The status changes before the callbacks, so they see LOADING, and no drag or autoRefresh
        // can start a second refresh.
        mStatus = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshBegin(this);
        }
        // UI handlers hear of the refresh before the PtrHandler starts the work.
        if (mPtrHandler != null) {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        mStatus = PTR_STATUS_INIT;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIReset(this);
        }
    }

    /**
     * Starts a refresh without a pull, unless one runs already. The header shows at once whatever
     * atOnce is, since nothing is animated here.
     */
    public void autoRefresh(boolean atOnce) {
        // This only runs from INIT; a pull, a running refresh or a finished one blocks it.
        if (mStatus != PTR_STATUS_INIT) {
            return;
        }
        mStatus = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshPrepare(this);
        }
        tryToRefresh();
        // Without keeping the header, the refresh runs with nothing shown.
        if (mKeepHeaderWhenRefresh) {
            updatePos(mPtrIndicator.getHeaderHeight());
        }
    }

    /**
     * Ends the running refresh and hides the header.
     */
    public void refreshComplete() {
        // Outside a refresh this does nothing, so a second call has no effect.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        // COMPLETE lets the UI handlers show the done state. updatePos(0) then usually resets to
        // INIT by itself.
        mStatus = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this);
        }
        updatePos(0);
        // If the header was already at 0, updatePos moved nothing and did not reset, so the reset
        // happens here.
        if (mStatus == PTR_STATUS_COMPLETE) {
            reset();
        }
    }

    public void setPtrHandler(PtrHandler ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void setResistance(float resistance) {
        // A higher resistance moves the header less than the finger; for example, 2 halves the
        // movement.
        mPtrIndicator.setResistance(resistance);
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        // The refresh offset is a share of the header height; for example, 1.2 of a 60 px header
        // is 72 px.
        mPtrIndicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    /**
     * The header closes at once here (nothing is animated), so the duration is not used.
     */
    public void setDurationToClose(int duration) {
    }

    /**
     * The header closes at once here (nothing is animated), so the duration is not used.
     */
    public void setDurationToCloseHeader(int duration) {
    }

    /**
     * true: the refresh starts as soon as the pull passes the refresh offset; false: on release.
     */
    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    /**
     * true: the header stays open while refreshing.
     */
    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }

    /**
     * The footer is set up on the first enabling, and only for a ListView content; later calls
     * add or remove it.
     */
    public void setLoadMoreEnable(boolean loadMoreEnable) {
        // Setting the current value again does nothing.
        if (mLoadMoreEnable == loadMoreEnable) {
            return;
        }
        mLoadMoreEnable = loadMoreEnable;
        if (mLoadMoreHandler == null) {
            // This needs the content from onFinishInflate. For content that is not a ListView
            // nothing is set up, though isLoadMoreEnable() still returns true.
            if (loadMoreEnable && mContent instanceof ListView) {
                mLoadMoreView = mLoadMoreViewFactory.madeLoadMoreView();
                LoadMoreHandler handler = new ListViewHandler();
                if (handler.handleSetAdapter(mContent, mLoadMoreView, onClickLoadMoreListener)) {
                    mLoadMoreHandler = handler;
                    mLoadMoreHandler.setOnScrollBottomListener(mContent, onScrollBottomListener);
                }
            }
        } else if (loadMoreEnable) {
            // Enabling again shows the footer once more with its normal text.
            mLoadMoreHandler.addFooter();
            mLoadMoreView.showNormal();
        } else {
            mLoadMoreHandler.removeFooter();
        }
    }

    public boolean isLoadMoreEnable() {
        return mLoadMoreEnable;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Ends the running load; without more data the footer says so and loading stops.
     */
    public void loadMoreComplete(boolean hasMore) {
        mIsLoadingMore = false;
        // With hasMore false, load more stays off until setLoadMoreEnable(true).
        mLoadMoreEnable = hasMore;
        if (mLoadMoreView != null) {
            if (hasMore) {
                mLoadMoreView.showNormal();
            } else {
                mLoadMoreView.showNomore();
            }
        }
    }

    private void loadMore() {
        // The scroll listener fires on every scroll at the end. mIsLoadingMore lets only one load
        // run until loadMoreComplete.
        if (mLoadMoreEnable && !mIsLoadingMore && mOnLoadMoreListener != null) {
            mIsLoadingMore = true;
            mLoadMoreView.showLoading();
            mOnLoadMoreListener.loadMore();
        }
    }

    private OnScrollBottomListener onScrollBottomListener = new OnScrollBottomListener() {
        @Override
        public void onScorllBootom() {
            loadMore();
        }
    };

    /**
     * A click on the footer starts a load under the same rules as reaching the end.
     */
    private OnClickListener onClickLoadMoreListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            loadMore();
        }
    };
}
