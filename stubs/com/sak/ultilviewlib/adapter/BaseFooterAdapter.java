// Stand-in for com.sak.ultilviewlib (served by no registry here), written from this app's callers.
package com.sak.ultilviewlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseFooterAdapter {
    protected LayoutInflater mInflater;

    public BaseFooterAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public abstract View getFooterView();

    public abstract void pullViewToRefresh(int dy);

    public abstract void releaseViewToRefresh(int dy);

    public abstract void footerRefreshing();

    public abstract void footerRefreshComplete();
}
