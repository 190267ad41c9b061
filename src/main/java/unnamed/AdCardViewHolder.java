package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Row holder of the CPD app list: keeps the row's view binding.
 */
public final class AdCardViewHolder extends RecyclerView.ViewHolder {
    public final ViewBinding binding;

    public AdCardViewHolder(ViewBinding binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
