package com.hihonor.adsdk.base.widget.adapter;

import android.content.Context;
import android.view.View;

import com.hihonor.adsdk.base.api.Releasable;

/**
 * Stand-in for the Honor ad SDK's adapter of an ad root view: creates the content holder once and
 * binds it.
 */
public abstract class BaseRootAdapter<VH extends BaseRootAdapter.ViewHolder> implements Releasable {
    private VH holder;

    public abstract VH createHolder(Context context);

    public abstract void bindHolder(VH holder);

    /**
     * Creates the holder on first use and binds it.
     */
    public final VH attach(Context context) {
        if (holder == null) {
            holder = createHolder(context);
        }
        bindHolder(holder);
        return holder;
    }

    @Override
    public void release() {
        holder = null;
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public View findView(int id) {
            return itemView.findViewById(id);
        }
    }
}
