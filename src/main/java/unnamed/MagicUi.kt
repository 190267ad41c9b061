package unnamed

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

/**
 * MagicOS look of the cards: the corner radius, card colour and card spacing come from the
 * system's "androidhnext" resources when the ROM has them, else from the plain defaults below.
 */
private const val MAGIC_PACKAGE = "androidhnext"
private const val DEFAULT_CORNER_RADIUS_DP = 16f
private const val DEFAULT_CARD_SPACING_DP = 12f

private fun magicResId(context: Context, name: String, type: String): Int =
    context.resources.getIdentifier(name, type, MAGIC_PACKAGE)

private fun dpToPxFloat(context: Context, dp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

/**
 * Corner radius of a card in pixels.
 */
fun getMagicCornerRadius(context: Context): Float {
    val id = magicResId(context, "magic_corner_radius_large", "dimen")
    if (id != 0) {
        try {
            return context.resources.getDimension(id)
        } catch (e: Exception) {
            Logger2.tag("TedMagicUI").warn("magic corner radius error:$e")
        }
    }
    return dpToPxFloat(context, DEFAULT_CORNER_RADIUS_DP)
}

/**
 * Clips the view to a rounded outline of the card radius.
 */
fun View.applyMagicRadius() {
    outlineProvider = RadiusOutlineProvider(getMagicCornerRadius(context))
    clipToOutline = true
}

/**
 * Gives the view the card colour of the system, with the card's rounded corners.
 */
fun applyMagicBackgroundColor(view: View) {
    val context = view.context
    val id = magicResId(context, "magic_color_card_bg", "color")
    val color = if (id != 0) {
        context.resources.getColor(id, context.theme)
    } else {
        context.resources.getColor(com.hihonor.intelligentmessage.R.color.card_surface, context.theme)
    }
    view.setBackgroundColor(color)
    view.applyMagicRadius()
}

/**
 * Puts the system's card spacing above the view (it must sit in a ViewGroup with margins).
 */
fun applyMagicTopMargin(view: View) {
    val context = view.context
    val id = magicResId(context, "magic_dimens_card_middle", "dimen")
    val margin = if (id != 0) context.resources.getDimension(id) else dpToPxFloat(context, DEFAULT_CARD_SPACING_DP)
    (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.topMargin = margin.toInt()
        view.layoutParams = it
    }
}

/**
 * The typeface of a font family name, such as the system's demibold family.
 */
fun createTypeface(familyName: String): Typeface = Typeface.create(familyName, Typeface.NORMAL)

/**
 * Images are not text: the keyword and link highlighting of the host skips them, and talkback
 * does not read them.
 */
fun ImageView.setForKeywordIgnore() {
    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
    isLongClickable = false
}

/**
 * Banner of an action layout: the whole image is shown, scaled to the layout's width, with the
 * card's rounded corners.
 */
fun ImageView.applyBannerStyle() {
    scaleType = ImageView.ScaleType.FIT_XY
    adjustViewBounds = true
    setForKeywordIgnore()
    applyMagicRadius()
}

/**
 * Pressed feedback of a clickable image: the theme's selectable-item foreground.
 */
fun View.setClickEffect() {
    val value = TypedValue()
    if (context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true) && value.resourceId != 0) {
        foreground = context.getDrawable(value.resourceId)
    }
    isClickable = true
}
