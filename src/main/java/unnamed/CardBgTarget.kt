/*
 * Glide target for a card's top background. The default background is shown as soon as loading
 * starts, and in dark mode it stays in place of the loaded image. Clearing the load leaves the
 * current image as it is.
 */
package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class CardBgTarget(val cardView: BaseTedCardView): CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        if (ThemeHelper.isDarkMode()) {
            cardView.bindDefaultBackground()
        } else {
            cardView.bgLayoutBinding!!.cardBgTop.setImageDrawable(resource)
        }
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        cardView.bindDefaultBackground()
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

}
