/*
 * Feeds a RecyclerView with ad content rows followed by one closing footer row. The item count is
 * always the data count plus one, so an empty or null list still shows the footer. Content holders
 * are created from a layout and kept in a list until release, which calls each holder's own
 * release and empties the list. The RecyclerView is captured on attach and passed to the footer
 * when it is bound, so the footer can size itself against the visible rows.
 */
package com.hihonor.adsdk.app.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.app.api.AppAdExpressItem;
import com.hihonor.adsdk.app.ui.adapter.holder.AppBaseHolder;
import com.hihonor.adsdk.app.ui.adapter.holder.AppContentHolder;
import com.hihonor.adsdk.app.ui.adapter.holder.AppFooterHolder;
import com.hihonor.adsdk.base.api.BaseAd;
import com.hihonor.adsdk.base.api.Releasable;
import com.hihonor.adsdk.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 当前类还用于缓存holder，用完后需要手动调用{@link #release} 进行资源释放
 */
public class AppContentAdapter extends RecyclerView.Adapter<AppBaseHolder> implements Releasable {
    private static final int VIEW_TYPE_CONTENT = 1;
    /**
     * Only the footer is given an explicit view type, and onCreateViewHolder and onBindViewHolder
     * tell rows apart by comparing against it.
     */
    private static final int VIEW_TYPE_FOOTER = 819;

    @Nullable
    private List<AppAdExpressItem> items;
    @Nullable
    private RecyclerView recyclerView;
    private int displayMode;
    /**
     * Holds only content holders; footer holders are never added, so release reaches content rows
     * alone.
     */
    private final List<AppBaseHolder> holders = new ArrayList<>(20);

    /**
     * When null is passed here, setItems returns early because the field is still null, so items
     * stays null and getDataCount reports 0.
     */
    public AppContentAdapter(@Nullable List<AppAdExpressItem> items) {
        setItems(items);
    }
    public AppContentAdapter() {
        this(null);
    }

    public AppContentAdapter setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    /**
     * The list is held by reference, and passing the current list does nothing; nothing here
     * notifies the RecyclerView, so the caller must do that after a change.
     */
    public void setItems(@Nullable List<AppAdExpressItem> items) {
        if (items == this.items) {
            return;
        }
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getItemCount() {
        return getDataCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // With three items the count is 4: positions 0 to 2 get the default view type and position
        // 3 gets the footer type.
        return position < getDataCount() ? super.getItemViewType(position) : VIEW_TYPE_FOOTER;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        this.recyclerView = null;
    }

    @NonNull
    @Override
    public AppBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        if (viewType == VIEW_TYPE_FOOTER) {
            TextView view = new TextView(context);
            view.setText(R.string.ads_no_more_content);
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
            view.setTextColor(ContextCompat.getColor(context, R.color.honor_ads_magic_color_text_tertiary));
            view.setPadding(0, 0, 0, DisplayUtil.dp2px(context, 8 * 4));
            view.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            return new AppFooterHolder(view);
        }
        // With a null parent the inflated root's XML layout parameters are not applied, so the
        // RecyclerView supplies the row's parameters.
        View view = LayoutInflater.from(context).inflate(R.layout.honor_ads_message_advertising_content_item, null);
        AppContentHolder holder = new AppContentHolder(view);
        // Only holders created after the last release are tracked, because release clears the
        // list.
        holders.add(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AppBaseHolder holder, int position) {
        if (holder.getItemViewType() == VIEW_TYPE_FOOTER) {
            // The footer only needs the current RecyclerView, which may be null while detached, to
            // recompute its height.
            holder.setRecyclerView(recyclerView);
            return;
        }
        AppAdExpressItem item = items.get(position);
        // Items that are not BaseAd instances are left unbound, so the holder keeps whatever it
        // showed before.
        if (item instanceof BaseAd) {
            holder.bindAd((BaseAd) item);
        }
    }

    @Override
    public void release() {
        for (AppBaseHolder holder : holders) {
            holder.release();
        }
        holders.clear();
    }

    private int getDataCount() {
        return items == null ? 0 : items.size();
    }
}
