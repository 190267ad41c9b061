/*
 * Supplies a RecyclerView with exactly one full-size row showing a status layout, with nothing to
 * bind.
 */
package com.hihonor.adsdk.app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.app.ui.adapter.holder.AppBaseHolder;

public class AppEmptyAdapter extends RecyclerView.Adapter<AppBaseHolder> {

    @Override
    public int getItemCount() {
        return 1;
    }

    @NonNull
    @Override
    public AppBaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.honor_ads_message_status_layout, null);
        // Both -1 values mean MATCH_PARENT, so the single row fills the RecyclerView; they are
        // needed because inflating with a null parent drops the layout's own parameters.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -1));
        return new AppBaseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppBaseHolder holder, int position) {
        // do nothing
    }
}
