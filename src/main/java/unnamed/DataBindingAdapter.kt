package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class DataBindingAdapter<T>(layoutId: Int) :
    RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * Starts empty. getItemCount always follows whichever list is assigned here.
     */
    var items: List<T> = EmptyLists.EMPTY

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // viewType goes straight to BinderMapperHolder.inflate, so item view types must be values
        // it accepts.
        val binding = BinderMapperHolder.inflate(
            LayoutInflater.from(parent.context),
            viewType,
            parent,
            false,
            null
        )
        val holder = BindingViewHolder(binding.getRoot())
        holder.binding = binding
        return holder
    }
}
