package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View

/**
 * MagicOS look of the settings rows and cards of the "More" and personalise pages: corner radius,
 * row height and row padding come from the system's "androidhnext" resources when the ROM has
 * them; without them the rows keep what their layout and drawables give.
 */
object TedFragmentTalkbackUtils {
    private const val MAGIC_PACKAGE = "androidhnext"

    private fun magicDimen(context: Context, name: String): Int? {
        val id = context.resources.getIdentifier(name, "dimen", MAGIC_PACKAGE)
        if (id == 0) {
            return null
        }
        return try {
            context.resources.getDimensionPixelSize(id)
        } catch (e: Exception) {
            Logger2.tag("TedMagicUI").warn("magic dimen $name error:$e")
            null
        }
    }

    /**
     * Gives the shapes of a row or card background the system's card corner radius: position 1 is
     * the top row of a card (top corners), 2 the bottom row (bottom corners), any other value a
     * whole card (all corners). Shapes inside selectors and layers are changed too; the mutated
     * drawable is returned.
     */
    @JvmStatic
    fun tintMagicDrawable(drawable: Drawable, context: Context, position: Int): Drawable {
        val r = getMagicCornerRadius(context)
        val radii = when (position) {
            1 -> floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            2 -> floatArrayOf(0f, 0f, 0f, 0f, r, r, r, r)
            else -> FloatArray(8) { r }
        }
        val mutated = drawable.mutate()
        applyCorners(mutated, radii)
        return mutated
    }

    private fun applyCorners(drawable: Drawable?, radii: FloatArray) {
        when (drawable) {
            is GradientDrawable -> drawable.cornerRadii = radii
            is LayerDrawable -> for (i in 0 until drawable.numberOfLayers) {
                applyCorners(drawable.getDrawable(i), radii)
            }
            is DrawableContainer -> {
                val state = drawable.constantState as? DrawableContainer.DrawableContainerState
                state?.children?.forEach { applyCorners(it, radii) }
            }
            else -> {}
        }
    }

    /**
     * The system's minimum height of a list row, so a row with one line of text is as tall as the
     * system's own settings rows.
     */
    @JvmStatic
    fun applyMagicMinHeight(view: View) {
        magicDimen(view.context, "magic_dimens_list_item_min_height")?.let { view.minimumHeight = it }
    }

    /**
     * The system's vertical padding of a list row; the start and end padding stay.
     */
    @JvmStatic
    fun applyMagicVerticalPadding(view: View) {
        magicDimen(view.context, "magic_dimens_list_item_vertical_padding")?.let {
            view.setPaddingRelative(view.paddingStart, it, view.paddingEnd, it)
        }
    }
}

/**
 * Sizes of the settings cards and dialogs for one context: height, the gap between two cards;
 * padding, the vertical padding inside a card; spacing, the gap between a dialog's texts and its
 * edges. System values when the ROM has them, else 12 dp, 14 dp and 8 dp.
 */
class MagicDimensions private constructor() {

    class Values(@JvmField val height: Int, @JvmField val padding: Int, @JvmField val spacing: Int)

    fun forContext(context: Context): Values {
        val density = context.resources.displayMetrics.density
        fun dimen(name: String, defaultDp: Float): Int {
            val id = context.resources.getIdentifier(name, "dimen", "androidhnext")
            if (id != 0) {
                try {
                    return context.resources.getDimensionPixelSize(id)
                } catch (e: Exception) {
                    Logger2.tag("TedMagicUI").warn("magic dimen $name error:$e")
                }
            }
            return (defaultDp * density + 0.5f).toInt()
        }
        return Values(
            dimen("magic_dimens_card_middle", 12f),
            dimen("magic_dimens_card_vertical_padding", 14f),
            dimen("magic_dimens_dialog_content_spacing", 8f)
        )
    }

    companion object {
        @JvmField
        val instance = MagicDimensions()
    }
}
