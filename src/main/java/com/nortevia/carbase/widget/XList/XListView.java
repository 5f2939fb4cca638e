/*
 * Both stretches are driven through layout params: the header row's height and the footer
 * content's bottom margin. onTouchEvent turns finger movement into stretch, divided by
 * OFFSET_RADIO, and on release decides whether to start a refresh or a load. One Scroller then
 * animates whichever stretch mScrollingHeader names back to its rest value, frame by frame, from
 * computeScroll. mPullRefreshing and mPullLoading stay true from the start of a request until
 * stopRefresh or stopLoadMore, and they keep the same request from starting twice.
 */
package com.nortevia.carbase.widget.XList;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.zendavel.carbase.R;

/**
 * A list with pull-down-to-refresh and pull-up (or scroll-to-end) load-more. The header row grows
 * while the user drags down from the top; released past its full height it shows "正在加载..." and
 * calls onRefresh until stopRefresh. The footer does the same at the end of the list and calls
 * onLoadMore until stopLoadMore. The header is the list's one header view.
 */
public class XListView extends ListView {

    /** Receives the refresh and load-more requests. */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private static final int SCROLL_DURATION = 400;// 回弹时长(ms)
    private static final int PULL_LOAD_MORE_DELTA = 50;// 上拉超过此距离松开即加载更多(px)
    /**
     * A 90 px finger drag stretches the header or footer by 50 px.
     */
    private static final float OFFSET_RADIO = 1.8f;// 手指移动与拉伸距离之比

    /**
     * -1 means no gesture in progress; the next event then takes its own y as the starting point.
     */
    private float mLastY = -1;
    private Scroller mScroller;
    /**
     * Starting a spring-back for one side replaces any animation still running for the other,
     * since both share the one Scroller.
     */
    private boolean mScrollingHeader;// 回弹的是头部还是底部
    private OnScrollListener mScrollListener;// 调用者的滚动监听
    private IXListViewListener mListViewListener;

    private View mHeaderView;// 高度即下拉的距离
    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    private ProgressBar mHeaderProgress;
    private boolean mEnablePullRefresh = true;
    /**
     * While true, resetHeaderHeight springs the header to its full height instead of closing it,
     * and a release cannot start a second refresh.
     */
    private boolean mPullRefreshing = false;

    private View mFooterView;
    private View mFooterContent;// 上拉时增大其底边距
    private TextView mFooterHint;
    private ProgressBar mFooterProgress;
    /**
     * Off until setPullLoadEnable(true), so the footer neither stretches nor loads before that.
     */
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context, new DecelerateInterpolator());
        // super is called directly because this class's own setOnScrollListener only stores the
        // caller's listener.
        super.setOnScrollListener(mOwnScrollListener);
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = inflater.inflate(R.layout.xlistview_header, this, false);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
        mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
        // A list row of height 0 would be measured unbounded, so the header's height is set inside
        // a wrapping row instead.
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(headerRow, null, false);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, this, false);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
        // The footer row stays in the list, but its content is hidden until load-more is enabled.
        mFooterContent.setVisibility(View.GONE);
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListViewListener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    /** false hides the footer; true shows "查看更多", and a tap on it loads more. */
    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Enabling or disabling also drops any load in progress, so the next trigger can start a
        // load again.
        mPullLoading = false;
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        showHint(mFooterHint, mFooterProgress, R.string.list_load_more, false);
    }

    /** Shown in the header after "上次更新时间：". */
    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    /** Ends the refreshing state and shrinks the header back. */
    public void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            showHint(mHeaderHint, mHeaderProgress, R.string.list_pull_to_refresh, false);
            // With mPullRefreshing now false, resetHeaderHeight springs the header fully closed.
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            showHint(mFooterHint, mFooterProgress, R.string.list_load_more, false);
        }
    }

    /** The list keeps its own scroll listener, which passes every event on to this one. */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    private final OnScrollListener mOwnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Scrolled to the end: load more without waiting for a pull.
            if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
                startLoadMore();
            }
            if (mScrollListener != null) {
                mScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            if (mScrollListener != null) {
                mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no down event has set mLastY, the first event seeds it, so its delta is 0.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // The movement since the previous event, not since the press, is positive when the
                // finger moves down.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // The header grows on a downward drag at the top; once open it follows the finger
                // both ways, so dragging up shrinks it again.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (mEnablePullLoad && !mPullLoading && getLastVisiblePosition() == getCount() - 1
                        && (getFooterMargin() > 0 || deltaY < 0)) {
                    // The footer stretch is the negated delta: an upward drag of 18 px adds 10 px
                    // of bottom margin.
                    updateFooterMargin(-deltaY / OFFSET_RADIO);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // On release, a header pulled past its full height starts one refresh; either way
                // resetHeaderHeight then springs it to full height or closed.
                if (getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing && getHeaderHeight() > getHeaderFullHeight()) {
                        mPullRefreshing = true;
                        showHint(mHeaderHint, mHeaderProgress, R.string.list_loading, true);
                        if (mListViewListener != null) {
                            mListViewListener.onRefresh();
                        }
                    }
                    resetHeaderHeight();
                }
                if (getLastVisiblePosition() == getCount() - 1) {
                    // A footer stretched beyond 50 px starts a load, and startLoadMore drops the
                    // margin to 0 itself, leaving resetFooterMargin nothing to animate. If the
                    // load is refused, the margin springs back instead.
                    if (getFooterMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterMargin();
                }
                break;
        }
        // super runs after the stretch logic, so normal scrolling, flings and row clicks still
        // work.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the Scroller runs; each frame sets the stretch to
        // its current y and asks for another frame.
        if (mScroller.computeScrollOffset()) {
            if (mScrollingHeader) {
                setHeaderHeight(mScroller.getCurrY());
            } else {
                setFooterMargin(mScroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    private void updateHeaderHeight(float delta) {
        // The cast truncates toward zero, so an event moving less than 1.8 px changes nothing: 1.5
        // px gives 0.83, then 0.
        setHeaderHeight(getHeaderHeight() + (int) delta);
        if (!mPullRefreshing) {
            boolean ready = getHeaderHeight() > getHeaderFullHeight();
            showHint(mHeaderHint, mHeaderProgress,
                    ready ? R.string.list_release_to_refresh : R.string.list_pull_to_refresh, false);
        }
        setSelection(0);// 保持在顶部
    }

    /** Springs the header back: to its full height while refreshing, else closed. */
    private void resetHeaderHeight() {
        int height = getHeaderHeight();
        int full = getHeaderFullHeight();
        // Nothing is animated when the header is closed, or during a refresh at or under full
        // height. Pulled further during a refresh, it springs back to full: at 150 with full 100
        // it scrolls from 150 by −50.
        if (height == 0 || (mPullRefreshing && height <= full)) {
            return;
        }
        mScrollingHeader = true;
        mScroller.startScroll(0, height, 0, (mPullRefreshing ? full : 0) - height, SCROLL_DURATION);
        invalidate();
    }

    private void updateFooterMargin(float delta) {
        setFooterMargin(getFooterMargin() + (int) delta);
        boolean ready = getFooterMargin() > PULL_LOAD_MORE_DELTA;
        showHint(mFooterHint, mFooterProgress,
                ready ? R.string.list_release_to_load : R.string.list_load_more, false);
    }

    private void resetFooterMargin() {
        int margin = getFooterMargin();
        if (margin > 0) {
            mScrollingHeader = false;
            mScroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    private void startLoadMore() {
        // One load at a time, and none while load-more is disabled, whether the trigger is a tap,
        // the end of a scroll or a release.
        if (mPullLoading || !mEnablePullLoad) {
            return;
        }
        mPullLoading = true;
        setFooterMargin(0);
        showHint(mFooterHint, mFooterProgress, R.string.list_loading, true);
        if (mListViewListener != null) {
            mListViewListener.onLoadMore();
        }
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    /** The header content's own height: pulled past it, a release refreshes. */
    private int getHeaderFullHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Negative heights are clamped to 0, so shrinking too far just closes the header.
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
    }

    private int getFooterMargin() {
        // This cast holds only while the footer content sits directly in a LinearLayout.
        return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
    }

    private void setFooterMargin(int margin) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mFooterContent.getLayoutParams();
        lp.bottomMargin = Math.max(margin, 0);
        mFooterContent.setLayoutParams(lp);
    }

    /**
     * Shared by the header and footer: busy shows the spinner; otherwise it is INVISIBLE, which
     * keeps its space, so the hint does not shift.
     */
    private static void showHint(TextView hint, ProgressBar progress, int textRes, boolean busy) {
        hint.setText(textRes);
        progress.setVisibility(busy ? View.VISIBLE : View.INVISIBLE);
    }
}
