/*
 * Provides a rounded, transparent card base for template views: subclasses fill content in
 * bindData, wire up to two action buttons through bindButtons, and load pictures through Glide
 * with a rounded placeholder as the error fallback. Binding a button stores a pending exposure
 * record in Registry keyed by the template id, and onLayout reports it the first time the parent
 * is mostly visible. handleButtonClick runs the action and then submits a CPD event at once. The
 * id field is written by recordEvent, so attach, detach, layout and focus bookkeeping only refer
 * to the template after a button has been bound or clicked.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.annotation.CallSuper
import androidx.cardview.widget.CardView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.calrorix.sms.model.AimAction
import com.calrorix.sms.model.AimButton
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.AimButtonLayoutBinding
import com.calrorix.sms.plugin.utils.MsgUtils

@SuppressLint("ViewConstructor")
abstract class BaseAimView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CardView(context, attrs, defStyle) {
    val logTag = "BaseAimView"
    /**
     * Never assigned here; while it is null, bindButtons and refreshButtons change no buttons.
     */
    var buttonLayoutBinding: AimButtonLayoutBinding? = null
    var activity: Activity? = null
    /**
     * Template id written by recordEvent; it is the key into Registry.attachedIds, exposureStates
     * and registryByName.
     */
    var id: String = ""
    var msgId: String = ""
    var smsNumber : String = ""
    /**
     * Read only by refreshButtons; bindButtons does not assign it, so it must be set elsewhere for
     * a refresh to match any button.
     */
    var buttons: List<AimButton> ?= null
    val cornerRadius = getMagicCornerRadius(context)
    /**
     * Error fallback request: the placeholder drawable, center-cropped and rounded by the image
     * radius, shared by loadRoundedImage, loadImageUrl and loadBusinessImage.
     */
    val cardTransform = Glide.with(context).load(R.drawable.error_place_holder)
            .transform(CenterCrop(), RoundedCorners(
                    resources.getDimension(R.dimen.aim_e_business_image_radius).toInt()))

    init {
        radius = cornerRadius
        cardElevation = context.resources.getDimension(R.dimen.no_distance)
        layoutDirection = View.LAYOUT_DIRECTION_LTR
        setCardBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * Only this one-argument overload is intercepted; each child gets applyMagicRadius before it
     * is added, and final keeps subclasses from bypassing that.
     */
    final override fun addView(child: android.view.View?) {
        child?.applyMagicRadius()
        super.addView(child)
    }

    abstract fun bindData(aimTpl: AimTpl, number: String)

    @CallSuper
    open fun bindButtons(aimButtons: List<AimButton>, aimTpl: AimTpl) {
        // With two or more buttons only the first two are shown, the first on the left and the
        // second on the right; any further buttons are ignored.
        if(aimButtons.size > 1) {
            buttonLayoutBinding?.apply {
                leftButton.visibility = VISIBLE
                divider.visibility = VISIBLE
                aimButtons[0].apply {
                    leftButton.text = name
                    bindButtonClick(leftButton, type, action, aimTpl)
                }
                aimButtons[1].apply {
                    rightButton.text = name
                    bindButtonClick(rightButton, type, action, aimTpl)
                }
            }
        } else if (aimButtons.size == 1) {
            // A single button goes on the right, with the left button and divider hidden; an empty
            // list leaves the layout as it was.
            buttonLayoutBinding?.apply {
                leftButton.visibility = GONE
                divider.visibility = GONE
                aimButtons[0].apply {
                    rightButton.text = name
                    bindButtonClick(rightButton, type, action, aimTpl)
                }
            }
        }
    }

    fun loadRoundedImage(imgUrl: String?, image: ImageView,
                         radius: Int = resources.getDimension(R.dimen.aim_e_business_image_radius).toInt(),
                         errorId: Int = 0) {
        image.setForKeywordIgnore()
        // Starts with centerCrop alone; a positive radius replaces it with center crop plus
        // rounded corners, so radius 0 gives square corners. errorId 0 selects cardTransform as
        // the error image, any other value that resource.
        var builder = Glide.with(context).load(imgUrl).centerCrop()
        if (radius > 0) {
            builder = builder.transform(CenterCrop(), RoundedCorners(radius))
        }
        (if (errorId != 0) builder.error(errorId) else builder.error(cardTransform)).into(image)
    }

    fun loadBusinessImage(imgUrl: String, imageView: ImageView) {
        loadBusinessImage(this, imgUrl, imageView)
    }

    /**
     * Crops to a circle, but on failure shows the rounded-rectangle cardTransform rather than a
     * circle.
     */
    fun loadImageUrl(image: ImageView, imgUrl: String) {
        image.setForKeywordIgnore()
        Glide.with(context)
                .load(imgUrl)
                .centerCrop()
                .apply(RequestOptions().transform(CircleCrop()))
                .error(cardTransform)
                .into(image)
    }

    fun bindButtonClick(button: View, type: String?, action: AimAction?, aimTpl: AimTpl,
                        block: ((AimTpl, String, String) -> Unit)? = null) {
        button.disableLongClick()
        // A missing action counts as position 0.
        val pos = action?.eventPos ?: 0
        // Records the non-CPD event when the button is bound, not when it is clicked.
        recordEvent(context, isCpd = false, type = "00", position = pos, tpl = aimTpl)
        // The click itself goes to CardButtonClickListener, wrapped in ClickListenerWrapper, along
        // with this view, the event position and the optional block.
        button.setOnClickListener(ClickListenerWrapper(CardButtonClickListener(this, type, aimTpl, action, pos, button, block)))
    }

    fun handleButtonClick(view: View, destPkg: String?, action: AimAction?, aimTpl: AimTpl) {
        val pos = action?.eventPos ?: 0
        recordEvent(context, isCpd = false, type = "00", position = pos, tpl = aimTpl)
        // An ImageView reports type "01" and any other view "02"; the record made just before uses
        // "00".
        val type = if(view is ImageView) "01" else "02"
        AimActionUtil.doAction(view.context, destPkg, action, aimTpl, null, type)
        // Submitted right after doAction returns; isCpd skips the once-per-template check in
        // recordEvent.
        recordEvent(context, isCpd = true, type = type, position = pos, tpl = aimTpl)
    }

    @CallSuper
    open fun reportExposure(msgId: String, ruleId: String, tplId: String, receiver: String) {
        if (MsgUtils.thisIsIpMessageByHost(this.smsNumber)) {
            EventReporter.getInstance().report(StateEvent.EXPOSURE_MSG_SUCCESS,
                    IpMessageHelper.buildBundle(msgId, ruleId, tplId, ""))
        }
    }

    open fun refreshButtons(recoverPkgName: String?, recoverTxt: String?, isClickable: Boolean) {
        if(buttons == null) {
            Logger2.log(logTag, "refreshButtons, buttons is null")
            return
        }
        Logger2.log(logTag, "refreshButtons, recoverPkgName: $recoverPkgName ,isClickable: $isClickable")
        // Left and right are checked separately, so both change when their actions share
        // recoverPkgName; a null recoverPkgName matches a button whose action or pkgName is null.
        if(buttons!!.size > 1) {
            buttonLayoutBinding?.apply {
                if(recoverPkgName == buttons!![0].action?.pkgName) {
                    leftButton.text = recoverTxt
                    leftButton.isClickable = isClickable
                    leftButton.isFocusable = isClickable
                    // A disabled button is dimmed to alpha 0.3 and restored to 1.0 when it becomes
                    // clickable again.
                    leftButton.alpha = if(isClickable) 1.0f else 0.3f
                }
                if(recoverPkgName == buttons!![1].action?.pkgName) {
                    rightButton.text = recoverTxt
                    rightButton.isClickable = isClickable
                    rightButton.isFocusable = isClickable
                    rightButton.alpha = if(isClickable) 1.0f else 0.3f
                }
            }
        } else if (buttons!!.size == 1) {
            buttonLayoutBinding?.apply {
                // Mirrors bindButtons, where a lone button sits on the right.
                if(recoverPkgName == buttons!![0].action?.pkgName) {
                    rightButton.text = recoverTxt
                    rightButton.isClickable = isClickable
                    rightButton.isFocusable = isClickable
                    rightButton.alpha = if(isClickable) 1.0f else 0.3f
                }
            }
        }
    }

    // The restore of pkg has finished: it is no longer tracked as in progress.
    fun notifyBubbleAppRestoreComplete(pkg: String) {
        AimRecoverButtons.recovering.remove(pkg)
    }

    open fun onRecoverChanged(newPkg: String?, isRegisterOrUnRegister: Boolean) {}

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The contains check keeps the same id from being added twice.
        if (!Registry.attachedIds.contains(id)) {
            Registry.attachedIds.add(id)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (Registry.attachedIds.contains(id)) {
            Registry.attachedIds.remove(id)
        }
    }

    @CallSuper
    final override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // Acts only on ids with a pending record from recordEvent; once the state turns true it is
        // never rechecked, so each registration reports exposure at most once.
        if (Registry.exposureStates.containsKey(id)) {
            if (Registry.exposureStates[id] == false) {
                // Visibility is measured on the parent view, not on this card.
                Registry.exposureStates[id] = AppUtils2.isViewMostlyVisible(parent as View)
                if (Registry.exposureStates[id] == true) {
                    val record: ReportRecord? = Registry.registryByName[id]
                    record?.let {
                        /**
                         * Submits the stored record to the dotting executor, then calls
                         * reportExposure with an empty receiver.
                         */
                        DottingManager.Pool.executor.submit(TaskRunnable(6, record, record.extra))
                        reportExposure(record.msgId, record.ruleId, record.tplId, "")
                    }
                }
            }
        }
    }

    @CallSuper
    final override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // A card that is not mostly visible when focus changes drops out of attachedIds and is
        // added back only on its next attach.
        if (id.isNotEmpty() && Registry.attachedIds.contains(id)) {
            if (!AppUtils2.isViewMostlyVisible(parent as View)) {
                Registry.attachedIds.remove(id)
            }
        }
    }

    // Non-CPD events are recorded once per template and reported later on exposure; CPD events are submitted at once.
    @Suppress("UNUSED_PARAMETER")
    fun recordEvent(context: Context?, isCpd: Boolean, type: String?, position: Int, tpl: AimTpl) {
        // Set even when returning early, so id always holds the last template recorded for.
        id = tpl.id
        // Both paths add to recordedIds, so any earlier call for this template blocks later
        // non-CPD registration; binding two buttons of one template registers only the first
        // button's position.
        if (!isCpd && SharedListHolder.recordedIds.contains(tpl.id)) {
            return
        }
        SharedListHolder.recordedIds.add(tpl.id)
        // The record is built with the application context from AppContextHolder.
        val rur = ReportRecord.Builder().context(AppContextHolder.appContext).msgId(tpl.msgId).tplId(tpl.id)
                .ruleId(tpl.rule).type(type).position(position).cpd(isCpd).build(tpl.msgType)
        if(isCpd) {
            DottingManager.Pool.executor.submit(TaskRunnable(6, rur, rur.extra))
        } else {
            // Kept pending: onLayout submits it once the parent becomes mostly visible.
            Registry.registryByName[id] = rur
            Registry.exposureStates[id] = false
        }
    }

    @CallSuper
    open fun onDataBound() {
        // no-op
    }

    companion object {
        @JvmStatic
        fun loadImage(view: BaseAimView, imgUrl: String?, image: ImageView, defaultId: Int) {
            view.resources.getDimension(R.dimen.aim_e_business_image_radius)
            image.setForKeywordIgnore()
            // Loads without rounding or an error image, showing defaultId while the load runs.
            Glide.with(view.context).load(imgUrl).centerCrop().placeholder(defaultId).into(image)
        }

        /**
         * A template's picture, cropped and rounded (by the image radius unless cornerRadius is
         * given), with the error placeholder.
         */
        @JvmStatic
        fun loadBusinessImage(thisRef: BaseAimView, imgUrl: String, imageView: ImageView,
                              cornerRadius: Int = thisRef.resources.getDimension(R.dimen.aim_e_business_image_radius).toInt()) {
            thisRef.loadRoundedImage(imgUrl, imageView, cornerRadius)
        }
    }
}
