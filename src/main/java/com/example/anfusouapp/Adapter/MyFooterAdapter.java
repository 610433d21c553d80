/*
 * Supplies the load-more footer for the ultilviewlib refresh view and changes its icon and text as
 * the library reports pulling, loading and completion. getFooterView creates the footer and has to
 * run before the other callbacks, because they use the loading and msg fields it sets.
 * pull_distance grows by 30% of each pull step and is reset to zero on completion.
 */
package com.example.anfusouapp.Adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.anfusouapp.R;
import com.sak.ultilviewlib.adapter.BaseFooterAdapter;
import com.sak.ultilviewlib.util.MeasureTools;

public class MyFooterAdapter extends BaseFooterAdapter {

    private float pull_distance = 0;
    private ImageView loading;
    private TextView msg;

    public MyFooterAdapter(Context context) {
        super(context);
    }

    @Override
    public View getFooterView() {
        View view = mInflater.inflate(R.layout.footer_refresh_layout, null, false);
        loading = view.findViewById(R.id.loading);
        msg = view.findViewById(R.id.msg);
        MeasureTools.measureView(view);

        loading.setImageResource(R.drawable.up);

        return view;
    }

    @Override
    public void pullViewToRefresh(int dy) {
        // Example: a pull step of dy 20 adds 6.
        pull_distance = pull_distance + dy * 0.3f;
        msg.setText("正在加载...");
        loading.setImageResource(R.drawable.down);
    }

    /**
     * Left empty, so on release the footer keeps the text and down icon it showed while pulling.
     */
    @Override
    public void releaseViewToRefresh(int dy) {

    }

    @Override
    public void footerRefreshing() {
        msg.setText("正在加载...");
        // qq_loading has to be an animation-list drawable, since the next line casts the image's
        // drawable to AnimationDrawable in order to start it.
        loading.setImageResource(R.drawable.qq_loading);
        ((AnimationDrawable) loading.getDrawable()).start();
    }

    @Override
    public void footerRefreshComplete() {
        loading.setImageResource(R.drawable.gpv);
        pull_distance = 0f;
    }
}
