/*
 * Keeps a scrolling row of tabs in step with a ViewPager. setViewPager builds one TextView tab per
 * page inside a horizontal LinearLayout and installs a PageListener. From then on, the pager's
 * callbacks write currentPosition, currentPositionOffset and selectedPosition; onDraw reads the
 * first two to place the indicator, and updateTabStyles reads the last to colour titles.
 * scrollToChild keeps the current tab in view during swipes. Style setters either restyle the tab
 * views or only redraw, depending on whether the value lives in the views or in onDraw.
 */
package com.zendavel.agency.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavel.agency.utils.DisplayUtil;

/**
 * A row of text tabs, one per page of a ViewPager, titled by the adapter's getPageTitle. It draws
 * a thin underline along the bottom, an indicator under the current tab that follows the pager
 * while swiping, and dividers between tabs. Tapping a tab shows its page.
 * <p>
 * The strip follows the pager through a {@link PageListener}; setViewPager installs one. A caller
 * that needs page events sets its own subclass of it on the pager and calls super.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * Holds only the tabs made by addTab, in page order, so child i is the tab of page i.
     */
    private LinearLayout tabsContainer;
    private ViewPager pager;
    /**
     * The page count taken when setViewPager ran; it stays 0 before that, which turns drawing and
     * restyling into no-ops.
     */
    private int tabCount;

    private int currentPosition = 0;// 指示条所在页
    private float currentPositionOffset = 0f;// 滑向下一页的比例
    private int selectedPosition = 0;// 选中页，其标题用选中颜色
    /**
     * Lets onPageSelected tell a swipe, which also sends onPageScrolled, from a change that
     * arrives while the pager is idle.
     */
    private int pagerScrollState = ViewPager.SCROLL_STATE_IDLE;

    private Paint rectPaint;
    private Paint dividerPaint;

    /**
     * Colours are ARGB ints; the 0x1A alpha makes the underline and dividers faint.
     */
    private int indicatorColor = 0xFF666666;
    private int underlineColor = 0x1A000000;
    private int dividerColor = 0x1A000000;
    private boolean shouldExpand = false;

    private int scrollOffset;// 滚动时当前页左边保留的宽度
    private int indicatorHeight;
    private int underlineHeight;
    private int dividerPadding;
    private int tabPaddingLeftRight;
    private int tabPaddingTopBottom = 0;
    private int tabTextSize;
    private int tabTextColor = 0xFF666666;
    private int selectedTabTextColor = 0xFF666666;
    private Typeface tabTypeface = null;
    private int tabTypefaceStyle = Typeface.BOLD;
    /**
     * The last value passed to scrollTo, so repeated scroll events for the same spot cost nothing.
     */
    private int lastScrollX = 0;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fill viewport stretches the tab row to at least the strip's width, which the equal-width
        // mode needs for its weights to share.
        setFillViewport(true);
        // A scroll view container skips onDraw by default, and the indicator, underline and
        // dividers are all drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);

        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);

        // Defaults are converted from dp at construction: at density 2, 52dp becomes 104 pixels.
        scrollOffset = DisplayUtil.dip2px(getContext(), 52);
        indicatorHeight = DisplayUtil.dip2px(getContext(), 8);
        underlineHeight = DisplayUtil.dip2px(getContext(), 2);
        dividerPadding = DisplayUtil.dip2px(getContext(), 12);
        tabPaddingLeftRight = DisplayUtil.dip2px(getContext(), 24);
        // Already in pixels, which is why updateTabStyles applies it with COMPLEX_UNIT_PX rather
        // than scaling it again.
        tabTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics());

        rectPaint = new Paint();
        rectPaint.setAntiAlias(true);
        rectPaint.setStyle(Paint.Style.FILL);
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        // This is the stroke width of the dividers; rectPaint fills both the indicator and the
        // underline and is recoloured before each.
        dividerPaint.setStrokeWidth(DisplayUtil.dip2px(getContext(), 1));
    }

    /** Builds one tab per page and starts following the pager, whose adapter must be set. */
    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        // Replaces any listener set earlier on the pager, since this setter keeps just one.
        pager.setOnPageChangeListener(new PageListener());

        // Clearing first lets a second call rebuild the tabs for a changed adapter without
        // duplicates.
        tabsContainer.removeAllViews();
        tabCount = pager.getAdapter().getCount();
        for (int i = 0; i < tabCount; i++) {
            addTab(i, pager.getAdapter().getPageTitle(i));
        }
        // Starts the indicator and the highlight on the pager's current page, with no partial
        // swipe.
        currentPosition = selectedPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabStyles();

        // Tabs have no positions until laid out: scroll to the current one afterwards.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Unregistered on its first call, so later layouts don't pull the strip back to
                // this tab.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollToChild(currentPosition, 0);
            }
        });
    }

    /**
     * Makes a bare tab; its size, padding, font and colour are set later by updateTabStyles.
     */
    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the page fires onPageSelected on the PageListener, which moves the
                // highlight; the tab does not restyle itself.
                pager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab);
    }

    /** Applies the current size, padding, typeface and colours to every tab. */
    private void updateTabStyles() {
        for (int i = 0; i < tabCount; i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            // Zero width with weight 1 splits the row equally among the tabs; otherwise each tab
            // is as wide as its padded title.
            tab.setLayoutParams(shouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            tab.setPadding(tabPaddingLeftRight, tabPaddingTopBottom, tabPaddingLeftRight, tabPaddingTopBottom);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            tab.setTypeface(tabTypeface, tabTypefaceStyle);
            // Depends on selectedPosition, so every selection change must call this again.
            tab.setTextColor(i == selectedPosition ? selectedTabTextColor : tabTextColor);
        }
    }

    /**
     * position is a page index, and offset is the extra pixels scrolled past that tab's left edge.
     */
    private void scrollToChild(int position, int offset) {
        // Nothing to scroll to before setViewPager, or for a page that has no tab.
        if (tabCount == 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        int newScrollX = tabsContainer.getChildAt(position).getLeft() + offset;
        // The first tab at rest stays flush left; any other spot keeps scrollOffset pixels of
        // earlier tabs visible. Example: tab left 300, offset 0 and scrollOffset 104 scroll to
        // 196.
        if (position > 0 || offset > 0) {
            newScrollX -= scrollOffset;
        }
        if (newScrollX != lastScrollX) {
            lastScrollX = newScrollX;
            // HorizontalScrollView clamps this to its scroll range, so a negative value near the
            // start ends at 0.
            scrollTo(newScrollX, 0);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Edit mode is the layout preview, where there is no pager; the last check skips a
        // position past the last tab.
        if (isInEditMode() || tabCount == 0 || currentPosition >= tabsContainer.getChildCount()) {
            return;
        }
        final int height = getHeight();

        // 指示条: between the current tab and the next by the swipe offset
        View currentTab = tabsContainer.getChildAt(currentPosition);
        float lineLeft = currentTab.getLeft();
        float lineRight = currentTab.getRight();
        // There is a next tab only before the last page; on the last page the indicator stays
        // under its own tab.
        if (currentPositionOffset > 0f && currentPosition < tabCount - 1) {
            View nextTab = tabsContainer.getChildAt(currentPosition + 1);
            // A linear blend by the swipe fraction: with the current tab at 0 to 100, the next at
            // 100 to 260 and offset 0.25, the indicator spans 25 to 140.
            lineLeft = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * lineLeft;
            lineRight = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * lineRight;
        }
        rectPaint.setColor(indicatorColor);
        canvas.drawRect(lineLeft, height - indicatorHeight, lineRight, height, rectPaint);

        // 底线
        rectPaint.setColor(underlineColor);
        // Spans the whole tab row, not just the visible part, and is painted over the indicator's
        // bottom strip.
        canvas.drawRect(0, height - underlineHeight, tabsContainer.getWidth(), height, rectPaint);

        // 分隔线
        dividerPaint.setColor(dividerColor);
        // One divider at the right edge of each tab except the last, inset by dividerPadding from
        // top and bottom.
        for (int i = 0; i < tabCount - 1; i++) {
            View tab = tabsContainer.getChildAt(i);
            canvas.drawLine(tab.getRight(), dividerPadding, tab.getRight(), height - dividerPadding, dividerPaint);
        }
    }

    /**
     * Moves the indicator with the pager and colours the selected tab. Subclasses that override a
     * method must call super.
     */
    public class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the left page of the two on screen, and positionOffset runs from 0
            // toward 1 as the next page comes in.
            currentPosition = position;
            currentPositionOffset = positionOffset;
            if (position < tabsContainer.getChildCount()) {
                // Turns the fraction into pixels of the current tab's width, so the strip scrolls
                // in step with the pager.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
            }
            // Redraws so onDraw moves the indicator to the new blend.
            invalidate();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            pagerScrollState = state;
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Once settled, snaps to the current page with no offset, dropping any fraction
                // left from the last scroll event.
                scrollToChild(pager.getCurrentItem(), 0);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Recorded for the title colour even during a swipe, while the indicator keeps
            // following the scroll events.
            selectedPosition = position;
            if (pagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
                // Changed without a swipe: no onPageScrolled will move the indicator.
                currentPosition = position;
                currentPositionOffset = 0f;
                scrollToChild(position, 0);
                invalidate();
            }
            updateTabStyles();
        }
    }

    /**
     * Sizes and paddings in these setters are pixels; called before setViewPager, they only store
     * the value, as there are no tabs yet.
     */
    public void setTextSize(int textSizePx) {
        tabTextSize = textSizePx;
        updateTabStyles();
    }

    public void setTabPaddingTopBottom(int paddingPx) {
        tabPaddingTopBottom = paddingPx;
        updateTabStyles();
    }

    public void setTabPaddingLeftRight(int paddingPx) {
        tabPaddingLeftRight = paddingPx;
        updateTabStyles();
    }

    public void setTypeface(Typeface typeface, int style) {
        tabTypeface = typeface;
        tabTypefaceStyle = style;
        updateTabStyles();
    }

    public void setTextColorResource(int resId) {
        // Takes a colour resource id, unlike setIndicatorColor, which takes the ARGB value itself.
        tabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setSelectedTextColorResource(int resId) {
        selectedTabTextColor = getResources().getColor(resId);
        updateTabStyles();
    }

    public void setDividerColorResource(int resId) {
        dividerColor = getResources().getColor(resId);
        // Dividers are painted in onDraw, so a redraw is enough and no tab needs restyling.
        invalidate();
    }

    public void setDividerPadding(int paddingPx) {
        dividerPadding = paddingPx;
        invalidate();
    }

    /** true: the tabs share the strip's width equally. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        updateTabStyles();
    }

    public void setIndicatorColor(int indicatorColor) {
        this.indicatorColor = indicatorColor;
        invalidate();
    }

    public void setIndicatorHeight(int indicatorHeightPx) {
        indicatorHeight = indicatorHeightPx;
        invalidate();
    }

    public void setUnderlineHeight(int underlineHeightPx) {
        underlineHeight = underlineHeightPx;
        invalidate();
    }
}
