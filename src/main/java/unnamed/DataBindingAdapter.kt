/*
 * Base RecyclerView adapter for data-binding rows. The item count comes from items. Each holder is
 * built by inflating the layout whose id arrives as the view type, and the binding is kept on the
 * holder. Binding data to rows is left to subclasses.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class DataBindingAdapter<T>(layoutId: Int) :
    RecyclerView.Adapter<BindingViewHolder>() {
    /**
     * Assigning a new list sends no change notification; the adapter's notify methods must be
     * called separately.
     */
    @JvmField
    var items: List<T> = emptyList()

    final override fun getItemCount(): Int {
        return items.size
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        // viewType goes straight to DataBindingUtil.inflate, so item view types must be values
        // it accepts.
        val binding: ViewDataBinding = DataBindingUtil.inflate(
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
