package com.nortevia.carbase.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zendavel.carbase.R;

/**
 * A list with a pull-down-to-refresh header and load-more at the end. Pulling the header down
 * from the top past its full height and releasing shows "正在加载..." and fires onRefreshData; the
 * header closes again when the adapter's data changes. Scrolling to the last row fires onLoadData
 * once each time the end is reached.
 * <p>
 * The list is its own scroll listener. A caller that sets another one must forward its
 * callbacks to {@link #onScroll} and {@link #onScrollStateChanged}.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadDataListener {
        void onLoadData();
    }

    public interface OnRefreshDataListener {
        void onRefreshData();
    }

    private static final int STATE_DONE = 0;// 头部收起
    private static final int STATE_PULL = 1;// 下拉刷新
    private static final int STATE_RELEASE = 2;// 松开刷新数据
    private static final int STATE_REFRESHING = 3;// 正在加载
    private static final float RATIO = 2f;// 手指移动与头部拉开距离之比

    private View mHeaderView;// 高度即拉开的距离
    private View mHeaderContent;
    private TextView mHintText;
    private ProgressBar mProgress;
    private int mState = STATE_DONE;
    private boolean mRecording;// 本次手势是否从顶部开始下拉
    private float mStartY;

    private int mScrollState = SCROLL_STATE_IDLE;
    private boolean mReachedEnd;// 已到最后一行且已通知，离开后才会再次通知

    private OnLoadDataListener mLoadDataListener;
    private OnRefreshDataListener mRefreshDataListener;
    private ListAdapter mAdapter;

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            resetHeader();
        }

        @Override
        public void onInvalidated() {
            resetHeader();
        }
    };

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
        // This child's layout height must be a fixed size: wrap_content would read as a negative
        // threshold, and any pull would count as a release.
        mHeaderContent = ((ViewGroup) mHeaderView).getChildAt(0);
        mHintText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
        mProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
        // A list row of height 0 would be measured unbounded, so the header's height is set inside
        // a wrapping row instead.
        LinearLayout headerRow = new LinearLayout(context);
        headerRow.addView(mHeaderView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so taps on the header row never reach item click listeners.
        addHeaderView(headerRow, null, false);
        setOnScrollListener(this);
    }

    public void setOnLoadDataListener(OnLoadDataListener listener) {
        mLoadDataListener = listener;
    }

    public void setOnRefreshDataListener(OnRefreshDataListener listener) {
        mRefreshDataListener = listener;
    }

    /** Also watches the adapter: any change to its data ends a refresh. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter loses the observer, so its changes stop closing this header.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mDataObserver);
        }
        super.setAdapter(adapter);
        // A new adapter also ends any refresh in progress.
        resetHeader();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Header and footer rows don't count as content: with one header and no rows, total 1 is
        // not above 1, so an empty list never asks for more.
        boolean atEnd = totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (!atEnd) {
            mReachedEnd = false;
        } else if (!mReachedEnd && mScrollState != SCROLL_STATE_IDLE) {
            // Only while scrolling: a list that shows its last row right after layout doesn't load
            // by itself.
            mReachedEnd = true;
            if (mLoadDataListener != null) {
                mLoadDataListener.onLoadData();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A gesture pulls only if it starts with the first row at the top.
                mRecording = isAtTop();
                mStartY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mRecording && isAtTop()) {
                    // The list has just been scrolled back to the top: the pull starts here.
                    mRecording = true;
                    mStartY = y;
                }
                // While refreshing, dragging leaves the header at its full height.
                if (mRecording && mState != STATE_REFRESHING) {
                    // e.g. a 300px drag opens the header 150px.
                    int pulled = (int) ((y - mStartY) / RATIO);
                    setHeaderHeight(pulled);
                    if (pulled <= 0) {
                        setState(STATE_DONE);
                    } else {
                        setState(pulled > getHeaderFullHeight() ? STATE_RELEASE : STATE_PULL);
                        setSelection(0);// 保持在顶部
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // CANCEL never starts a refresh, even past the threshold; only a real release
                // does.
                if (mState == STATE_RELEASE && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    setState(STATE_REFRESHING);
                    setHeaderHeight(getHeaderFullHeight());
                    if (mRefreshDataListener != null) {
                        mRefreshDataListener.onRefreshData();
                    }
                } else if (mState != STATE_REFRESHING) {
                    // A refresh under way keeps its open header until the data changes.
                    resetHeader();
                }
                mRecording = false;
                break;
        }
        // Always passed on, so the list still scrolls while it is being pulled.
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // An empty list counts as at the top; so does a first row level with the top padding.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    /** Closes the header and ends the refreshing state. */
    private void resetHeader() {
        setState(STATE_DONE);
        setHeaderHeight(0);
    }

    private void setState(int state) {
        // The same state is skipped, so the text isn't set again on every move.
        if (state == mState) {
            return;
        }
        mState = state;
        mProgress.setVisibility(state == STATE_REFRESHING ? View.VISIBLE : View.INVISIBLE);
        if (state == STATE_RELEASE) {
            mHintText.setText(R.string.list_release_to_refresh);
        } else if (state == STATE_REFRESHING) {
            mHintText.setText(R.string.list_loading);
        } else {
            mHintText.setText(R.string.list_pull_to_refresh);
        }
    }

    /** The header content's own height: pulled past it, a release refreshes. */
    private int getHeaderFullHeight() {
        return mHeaderContent.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Layout is requested only when the height really changes; negative heights clamp to 0,
        // closed.
        if (lp.height != Math.max(height, 0)) {
            lp.height = Math.max(height, 0);
            mHeaderView.setLayoutParams(lp);
        }
    }
}
