/*
 * Recycler adapter for problem-type choices that pairs each label in problemTypes with the checked
 * flag in the inherited items list at the same position. Both lists must cover every bound
 * position.
 */
package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.calrorix.sms.plugin.BR
import com.calrorix.sms.plugin.R

class ProblemTypeAdapter : DataBindingAdapter<Boolean>(R.layout.problem_type_item) {
    /**
     * Bound as the onClick variable of each row; the fragment sets itself here when it builds the
     * adapter.
     */
    var feedbackFragment: SingleSmsFeedbackFragment? = null

    var problemTypes: List<String> = listOf()

    override fun getItemViewType(position: Int): Int {
        return R.layout.problem_type_item
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val bindingHolder = holder
        bindingHolder.binding.setVariable(BR.problemType, problemTypes[position])
        bindingHolder.binding.setVariable(BR.position, position)
        bindingHolder.binding.setVariable(BR.isChecked, items[position])
        bindingHolder.binding.setVariable(BR.onClick, feedbackFragment)
    }

}
