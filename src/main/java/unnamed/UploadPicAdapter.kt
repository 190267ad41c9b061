/*
 * Binds each image Uri to one item layout, passing the fragment as both add and delete handler;
 * isLoad is true only for Uri.EMPTY entries, and every position reports the same layout as its
 * view type.
 */
package unnamed

import android.net.Uri
import com.calrorix.sms.plugin.BR
import com.calrorix.sms.plugin.R

class UploadPicAdapter(val listener: FeedbackFragment) :
    DataBindingAdapter<Uri>(0) {
    override fun getItemViewType(position: Int): Int {
        return R.layout.upload_pic_item
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        holder.binding.apply {
            this.setVariable(BR.addImage, listener)
            this.setVariable(BR.delImage, listener)
            this.setVariable(BR.itemPosition, position)
            this.setVariable(BR.isLoad, items[position] == Uri.EMPTY)
            this.setVariable(BR.imagePath, items[position])
        }
    }
}
