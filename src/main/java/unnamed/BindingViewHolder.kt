package unnamed

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * sinh ra để chứa ViewDataBinding phục vụ cho việc bind data.
 */
class BindingViewHolder(view: View) : RecyclerView.ViewHolder(view)
{
	/**
	 * Must be assigned before first access, or lateinit throws
	 * UninitializedPropertyAccessException.
	 */
	lateinit var binding: ViewDataBinding
}
