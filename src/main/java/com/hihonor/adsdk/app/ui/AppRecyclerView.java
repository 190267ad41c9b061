package com.hihonor.adsdk.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.api.Releasable;

/**
 * AppRecyclerView of application advertising message list.
 */
public class AppRecyclerView extends RecyclerView implements Releasable {
    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     */
    public AppRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context context
     */
    public AppRecyclerView(Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttribute
     */
    public AppRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Releases the adapter when it supports release, then detaches it. With no adapter, instanceof
     * is false for null and only setAdapter(null) runs.
     */
    @Override
    public void release() {
        Adapter<?> adapter = getAdapter();
        if (adapter instanceof Releasable) {
            ((Releasable) adapter).release();
        }
        setAdapter(null);
    }
}
