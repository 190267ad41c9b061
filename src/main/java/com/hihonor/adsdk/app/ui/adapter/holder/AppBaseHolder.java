/*
 * Serves as the common RecyclerView holder for the app adapters, with no-op hooks that subclasses
 * override: binding an ad, receiving the RecyclerView, and releasing resources. The base itself
 * does none of these, which lets it back status rows directly, and it keeps the item view's
 * Context for subclasses.
 */
package com.hihonor.adsdk.app.ui.adapter.holder;

import android.content.Context;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;

public class AppBaseHolder extends RecyclerView.ViewHolder implements Releasable {
    protected Context context;

    public AppBaseHolder(@NonNull View itemView) {
        super(itemView);
        context = itemView.getContext();
    }

    public void setRecyclerView(@Nullable RecyclerView recyclerView) {
        // do nothing
    }

    @Override
    public void release() {
        // do nothing
    }

    /**
     * 子类实现此方法进行控件绑定
     */
    public void bindAd(BaseAd ad) {
        // do nothing
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // The cast is unchecked, so a wrong target type only fails with a ClassCastException where
        // the caller assigns the result; a missing id returns null.
        return (T) itemView.findViewById(id);
    }
}
