// Stand-in for com.sak.ultilviewlib (served by no registry here), written from this app's callers:
// a drag down at the content's top (up at its end) opens the header (footer); let go past it, it refreshes.
package com.sak.ultilviewlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.sak.ultilviewlib.adapter.BaseFooterAdapter;
import com.sak.ultilviewlib.adapter.BaseHeaderAdapter;
import com.sak.ultilviewlib.util.MeasureTools;

public class RefreshView extends LinearLayout {

    private BaseHeaderAdapter headerAdapter;
    private BaseFooterAdapter footerAdapter;
    private Runnable headerListener;
    private Runnable footerListener;
    private View header;
    private View footer;
    private int headerHeight;
    private int footerHeight;
    private int lastY;
    // How far the header (above 0) or the footer (below 0) is pulled open.
    private int pulled;
    private boolean refreshing;

    public RefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBaseHeaderAdapter(BaseHeaderAdapter adapter) {
        headerAdapter = adapter;
        header = adapter.getHeaderView();
        headerHeight = height(header);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setBaseFooterAdapter(BaseFooterAdapter adapter) {
        footerAdapter = adapter;
        footer = adapter.getFooterView();
        footerHeight = height(footer);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public void setOnHeaderRefreshListener(Runnable listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(Runnable listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
        open(header, 0);
        headerAdapter.headerRefreshComplete();
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
        open(footer, 0);
        footerAdapter.footerRefreshComplete();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = y;
            pulled = 0;
        }
        View content = getChildAt(1);
        return ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing
                && (y > lastY && !content.canScrollVertically(-1) || y < lastY && !content.canScrollVertically(1));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int y = (int) ev.getY();
        if (refreshing) {
            return true;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            int dy = y - lastY;
            lastY = y;
            pulled += dy;
            open(header, Math.max(pulled, 0));
            open(footer, Math.max(-pulled, 0));
            if (pulled >= headerHeight) {
                headerAdapter.releaseViewToRefresh(dy);
            } else if (pulled > 0) {
                headerAdapter.pullViewToRefresh(dy);
            } else if (-pulled >= footerHeight) {
                footerAdapter.releaseViewToRefresh(-dy);
            } else if (pulled < 0) {
                footerAdapter.pullViewToRefresh(-dy);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            refreshing = true;
            if (pulled >= headerHeight) {
                open(header, headerHeight);
                headerAdapter.headerRefreshing();
                headerListener.run();
            } else if (-pulled >= footerHeight) {
                open(footer, footerHeight);
                footerAdapter.footerRefreshing();
                footerListener.run();
            } else {
                refreshing = false;
                open(header, 0);
                open(footer, 0);
            }
        }
        return true;
    }

    private static int height(View view) {
        MeasureTools.measureView(view);
        return view.getMeasuredHeight();
    }

    private static void open(View view, int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }
}
