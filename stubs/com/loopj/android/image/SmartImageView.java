/*
 * Stand-in for com.loopj.android.image.SmartImageView, which no registry serves here: an ImageView
 * that loads an image url into itself by handing it on to Glide.
 */
package com.loopj.android.image;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class SmartImageView extends ImageView {

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        Glide.with(this).load(url).into(this);
    }
}
