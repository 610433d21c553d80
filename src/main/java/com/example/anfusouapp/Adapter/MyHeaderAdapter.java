/*
 * Supplies the pull-to-refresh header for the ultilviewlib refresh view, and each state callback
 * from the library swaps the header's icon and text. getHeaderView has to run first, because the
 * callbacks use the loading and msg fields it sets. pull_distance adds 30% of each pull step, so a
 * dy of 10 adds 3, and completion resets it to zero.
 */
package com.example.anfusouapp.Adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.anfusouapp.R;
import com.sak.ultilviewlib.adapter.BaseHeaderAdapter;

public class MyHeaderAdapter extends BaseHeaderAdapter {

    private float pull_distance = 0;
    private ImageView loading;
    private TextView msg;


    public MyHeaderAdapter(Context context) {
        super(context);
    }

    @Override
    public View getHeaderView() {
        View view = mInflater.inflate(R.layout.header_refresh_layout, null, false);
        loading = view.findViewById(R.id.loading);
        msg = view.findViewById(R.id.msg);
        return view;
    }

    @Override
    public void pullViewToRefresh(int dy) {
        pull_distance = pull_distance + dy * 0.3f;
        msg.setText("下拉刷新");
        loading.setImageResource(R.drawable.down);
    }

    @Override
    public void releaseViewToRefresh(int dy) {
        // Past the release point the arrow flips from down to up.
        msg.setText("释放立即刷新");
        loading.setImageResource(R.drawable.up);
    }

    @Override
    public void headerRefreshing() {
        msg.setText("正在刷新");
        // qq_loading has to be an animation-list drawable, because its drawable is cast to
        // AnimationDrawable to start the spinner.
        loading.setImageResource(R.drawable.qq_loading);
        ((AnimationDrawable) loading.getDrawable()).start();
    }

    @Override
    public void headerRefreshComplete() {
        loading.setImageResource(R.drawable.gpv);
        pull_distance = 0f;
    }

}
