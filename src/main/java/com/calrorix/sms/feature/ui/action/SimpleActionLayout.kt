/*
 * Renders a message card's action area from a menu JSON string: up to two buttons, one slogan line
 * and one banner image, each wired to an ActionClickListener. bindData parses the menus and can
 * put a copy-code button first for verification-code cards. For each element it shows, it calls
 * cacheAction, which builds an ActionItem and either submits it at once or parks it in Registry
 * under a "msgId_text" key. onLayout later submits the parked items once the parent view is mostly
 * visible. The attach, detach and window-focus callbacks keep Registry.attachedMsgIds in step with
 * whether this message's view is on screen. Set body (and noCardCode when there is no card) before
 * bindData, because bindData reads body and cacheAction reads noCardCode.
 */
package com.calrorix.sms.feature.ui.action

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.calrorix.sms.model.TedCard
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.databinding.SimpleActionLayoutBinding

import java.util.ArrayList

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import unnamed.ActionItem
import unnamed.ActionClickListener
import unnamed.ServiceRespMapper
import unnamed.BubbleUtils
import unnamed.Registry
import unnamed.SharedListHolder
import unnamed.AppUtils2
import unnamed.Logger2
import unnamed.applyMediumTypeface
import unnamed.disableLongClick
import unnamed.applyBannerStyle

/**
 * 短信卡片的动作布局，展示按钮、标语和横幅图
 */
class SimpleActionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // 卡片
    private var card: TedCard? = null

    // activity
    var activity: Activity? = null

    // 场景ID
    private var sceneId = ""

    // 短信msgId
    private var msgId: String = ""

    // 缓存key
    private var cacheKey: String = ""

    // 当前动作的文案（横幅时为图片地址）
    private var actionText = ""

    // 卡片发送方
    private var smsNumber = ""

    // 短信内容
    var body: String = ""

    // 卡片编码，当无卡片时使用
    var noCardCode: String = ""

    // 为 false 时不显示 action 为 29 的菜单
    private var isDefaultSmsApp = true

    // 前缀标志
    private var prefixSign = ""

    // 后缀标志
    private var suffixSign = ""

    /**
     * Inflated and attached to this FrameLayout at construction, so every child view exists before
     * bindData runs.
     */
    private val binding: SimpleActionLayoutBinding = SimpleActionLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    companion object {
        const val TYPE_NORMAL = 0
    }

    /**
     * 根据广告ImageSize配置图片的长宽比
     */
    private fun setImageRatio(menu: JSONObject) {
        // banner图比例
        var imageSize = menu.optString("adImageSize")
        // A missing or empty adImageSize falls back to a 3:1 width-to-height ratio.
        if (imageSize.isEmpty()) {
            imageSize = "3:1"
        }
        Logger2.tag("SimpleActionLayout").info("banner ratio :$imageSize")
        // If the layout params are not ConstraintLayout.LayoutParams, the banner keeps its
        // existing size rules.
        binding.image.layoutParams?.let {
            // The ratio is applied only when the params are ConstraintLayout.LayoutParams.
            if (it is ConstraintLayout.LayoutParams) {
                it.dimensionRatio = imageSize;
                binding.image.layoutParams = it
            }
        }
    }

    /**
     * 拼接短信相关信息
     */
    fun appendSmsExtras(menu: JSONObject): JSONObject = menu
        .put("sms_body", body)
        .put("sms_number", smsNumber)

    /**
     * 数据绑定入口
     */
    fun bindData(
        msgId: String, menuStr: String, smsNumber: String, card: TedCard?
    ) {

        // With no menu JSON the layout hides, except for the card code marked as a verification
        // code: that card can still get a synthesized copy-code button from the default empty menu
        // below.
        if (menuStr.isEmpty() && card?.code != "0EFF76FF"/* VERIFICATION_CODE */) {
            visibility = View.GONE
            return
        }

        // The tags come from body, so body must be assigned before this call or the tags sent in
        // reports are taken from stale text.
        this.prefixSign = AppUtils2.extractLeadingTag(body)
        this.suffixSign = AppUtils2.extractTrailingTag(body)
        // The result controls whether menus with action "29" are skipped in the loop below.
        this.isDefaultSmsApp = BubbleUtils.isAppMarketVersionOk(this.context)
        visibility = View.VISIBLE
        this.smsNumber = smsNumber
        this.msgId = msgId
        this.card = card

        with(binding) {
            // 重置按钮状态
            leftButton.visibility = View.GONE
            rightButton.visibility = View.GONE
            textSlogan.visibility = View.GONE
            image.visibility = View.GONE
            buttonDivider.visibility = View.GONE

            (leftButton.layoutParams as? LinearLayout.LayoutParams)?.let {
                // Restores the gap after the left button, which a previous single-button bind may
                // have set to zero.
                it.marginEnd = context.resources.getDimension(R.dimen.margin_6).toInt()
                leftButton.layoutParams = it
            }
            (image.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Sets 12dp in pixels, rounded to nearest; for example, density 2.75 gives 33 +
                // 0.5 = 33.5, which becomes 33 px. It is cleared again below when there is no
                // slogan and no button.
                it.goneTopMargin = (12 * context.resources.displayMetrics.density + 0.5f).toInt()
                image.layoutParams = it
            }

            try {
                // An empty menuStr reaches here only for the verification-code card, so an empty
                // menu list is used and the copy-code item is its only possible entry.
                val mObj = if (menuStr.length > 0) JSONObject(menuStr) else JSONObject(
                    """
                {
                    "sceneId": "-1",
                    "menus": []
                }
                """.trimIndent()
                )

                sceneId = mObj.optString("scene_id")

                val menuStr = mObj.optString("menus")
                if (menuStr.isEmpty()) {
                    Logger2.tag("SimpleActionLayout").warn("menuStr json is empty.")
                    return
                }

                // The card's msgType wins, else the JSON value, else 1. It is written into each
                // menu so that cacheAction can read it back as msgType.
                val typeOfCard = card?.msgType ?: mObj.optInt("k_msg_type", 1)

                val menuList = JSONArray(menuStr)

                // 验证码卡片时加入复制验证码的按钮
                addVerificationCodeItem(menuList, card)

                // Slots are filled first come, first served: the first two menus with buttonText
                // take the left and right buttons, and among menus without buttonText the first
                // slogan takes the slogan slot and the first banner takes the image.
                for (i in 0 until menuList.length()) {
                    val menu = menuList.getJSONObject(i)
                    // isDefaultSmsApp 为 false 时跳过 action 为 29 的菜单
                    if (!isDefaultSmsApp && menu.optString("action").equals("29")) {
                        continue
                    }
                    menu.put("k_msg_type", typeOfCard)
                    val text = menu.optString("buttonText")
                    if (text.isNotEmpty()) {
                        // actionText must be set before cacheAction runs, because cacheAction
                        // builds the cache key from it.
                        actionText = text
                        if (leftButton.visibility == View.GONE) {
                            leftButton.visibility = View.VISIBLE
                            leftButton.applyMediumTypeface()
                            leftButton.text = text
                            leftButton.disableLongClick()
                            // The index passed to the listener is 0 for the left button, 1 for the
                            // right, 2 for the slogan and 3 for the banner.
                            leftButton.setOnClickListener(
                                ActionClickListener(
                                    this@SimpleActionLayout,
                                    menu,
                                    smsNumber,
                                    msgId,
                                    0
                                )
                            )
                            // Caches with position 1 for the left button; the right button below
                            // uses 2.
                            leftButton.context.cacheAction(
                                false, 1, smsNumber, msgId, menu
                            )
                            Logger2.tag("SimpleActionLayout").debug("leftButton is visible.")
                        } else if (rightButton.visibility == View.GONE) {
                            // The divider is made INVISIBLE, not VISIBLE, so it takes up its space
                            // without being drawn.
                            buttonDivider.visibility = View.INVISIBLE
                            rightButton.visibility = View.VISIBLE
                            rightButton.applyMediumTypeface()
                            rightButton.text = text
                            rightButton.disableLongClick()
                            rightButton.setOnClickListener(
                                ActionClickListener(
                                    this@SimpleActionLayout,
                                    menu,
                                    smsNumber,
                                    msgId,
                                    1
                                )
                            )
                            rightButton.context.cacheAction(
                                false, 2, smsNumber, msgId, menu
                            )
                            Logger2.tag("SimpleActionLayout").debug("rightButton is visible.")
                        }
                        buttonLayout.visibility = View.VISIBLE
                    } else {
                        val slogan = menu.optString("slogan")
                        // A slogan menu is ignored once the slogan slot is taken, and then falls
                        // through to the banner check.
                        if (slogan.isNotEmpty() && textSlogan.visibility == View.GONE) {
                            actionText = slogan
                            textSlogan.visibility = View.VISIBLE
                            textSlogan.text = slogan
                            val action = menu.optString("action")
                            // Without an action, the slogan is shown but has no click listener;
                            // its exposure is still cached.
                            if (action.isNotEmpty()) {
                                textSlogan.disableLongClick()
                                textSlogan.setOnClickListener(
                                    ActionClickListener(
                                        this@SimpleActionLayout,
                                        menu,
                                        smsNumber,
                                        msgId,
                                        2
                                    )
                                )
                            }
                            textSlogan.context.cacheAction(
                                false, 1, smsNumber, msgId, menu
                            )
                            Logger2.tag("SimpleActionLayout").debug("textSlogan is visible.")
                        } else {
                            val bannerUrl = menu.optString("banner")
                            if (bannerUrl.isNotEmpty() && image.visibility == View.GONE) {
                                // The ratio is applied before the view is shown, so the first
                                // measure already uses it.
                                setImageRatio(menu)
                                image.visibility = View.VISIBLE
                                image.applyBannerStyle()
                                actionText = bannerUrl
                                // Corners are rounded with the margin_8 dimension as the radius.
                                Glide.with(context).load(bannerUrl).transform(
                                    RoundedCorners(
                                        resources.getDimension(R.dimen.margin_8).toInt()
                                    )
                                ).into(binding.image)
                                val action = menu.optString("action")
                                if (action.isNotEmpty()) {
                                    image.disableLongClick()
                                    image.setOnClickListener(
                                        ActionClickListener(
                                            this@SimpleActionLayout,
                                            menu,
                                            smsNumber,
                                            msgId,
                                            3
                                        )
                                    )
                                }
                                image.context.cacheAction(
                                    false, 1, smsNumber, msgId, menu
                                )
                                Logger2.tag("SimpleActionLayout").debug("image is visible.")
                            }
                        }
                    }
                }

                // If no slot was filled, for example when every menu had action 29 and was
                // skipped, the whole layout hides. The margin fixes below still run.
                if (leftButton.visibility == View.GONE && rightButton.visibility == View.GONE && textSlogan.visibility == View.GONE && image.visibility == View.GONE) {
                    visibility = View.GONE
                }

                // 只有左按钮时，左按钮充满container
                if (rightButton.visibility == View.GONE) {
                    // With neither button shown the button row is hidden. With only the left
                    // button, its end margin is dropped so it fills the row.
                    if (leftButton.visibility == View.GONE) {
                        buttonLayout.visibility = View.GONE
                    } else {
                        (leftButton.layoutParams as? LinearLayout.LayoutParams)?.let {
                            it.marginEnd = 0
                            leftButton.layoutParams = it
                        }
                    }
                }

                // 没有slogan且没有按钮时，去掉图片的间距
                if (textSlogan.visibility == View.GONE && buttonLayout.visibility == View.GONE) {
                    (image.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                        it.goneTopMargin = 0
                        image.layoutParams = it
                    }
                }

                // 标记数据绑定完成
                SharedListHolder.boundMsgIds.add(msgId)
            } catch (e: Exception) {
                // A parse failure is logged and ends the bind, so msgId is not added to
                // boundMsgIds, and views set before the failure stay as they are.
                ServiceRespMapper.logError("bindData error :", e, Logger2.tag("SimpleActionLayout"))
            }
        }

    }

    /**
     * 验证码卡片时，在菜单最前面加入复制验证码的按钮
     */
    @Throws(JSONException::class)
    fun addVerificationCodeItem(menuList: JSONArray, card: TedCard?) {
        // No item is added if the list is exactly one entry already flagged
        // isCopyVerificationCode, or if the card subtitle (the code itself) is empty.
        if (card?.code == "0EFF76FF"/* VERIFICATION_CODE */) {
            // 已只有复制验证码按钮时不再加入
            if (menuList.length() != 1 || !menuList.optJSONObject(0).optBoolean("isCopyVerificationCode")) {
                // 验证码
                val bizId: String = card.subTitle.value
                // Action "16" and the isCopyVerificationCode flag mark this item. cacheAction
                // turns the flag into scene ID "-1".
                val item: JSONObject? = if (bizId.isEmpty()) null else JSONObject().put(
                    "buttonText", resources.getString(R.string.linker_verification_code)
                ).put(
                    "code", bizId
                ).put("isCopyVerificationCode", true).put("action", "16")

                if (item != null) {
                    // JSONArray cannot insert at the front, so the list is rebuilt: copy, empty
                    // it, then re-put with the new item first. For example, [A, B] becomes [copy,
                    // A, B], which gives the copy item the left button.
                    val newList = ArrayList<JSONObject>()
                    newList.add(item)

                    for (i in 0 until menuList.length()) {
                        newList.add(menuList.optJSONObject(i))
                    }
                    while (menuList.length() > 0) {
                        menuList.remove(0)
                    }
                    newList.forEach {
                        menuList.put(it)
                    }
                }
            }
        }
    }

    /**
     * 生成动作上报项：upload 为 true 时立即上报，否则缓存等待卡片展示后上报
     */
    fun Context.cacheAction(
        upload: Boolean, userIntent: Int, smsNumber: String, msgId: String, menu: JSONObject
    ) {
        // After one complete bind of a message, later binds do not re-cache its items, because
        // bindData adds msgId to boundMsgIds only at its end. Immediate uploads are never skipped.
        if (!upload && SharedListHolder.boundMsgIds.contains(msgId)) {
            return
        }

        // The action type is 1 for a button. It becomes 2 for a slogan with no buttonText, and 3
        // for a banner with neither; in those cases position is forced to 1.
        var actionType = 1
        var linkType = "01"
        var position = userIntent
        var text = menu.optString("buttonText")
        val slogan = menu.optString("slogan")
        val banner = menu.optString("banner")
        if (text.isEmpty()) {
            if (slogan.isNotEmpty()) {
                position = 1
                actionType = 2
                text = slogan
            }
        }

        if (text.isEmpty()) {
            if (banner.isNotEmpty()) {
                actionType = 3
                position = 1
                text = banner
            }
        }

        // The link type depends on the fields present, not on the slot used: slogan gives 03/04,
        // otherwise banner gives 05/06, otherwise 01/02. The even code means a card is present.
        if (slogan.isNotEmpty()) {
            linkType = if (card == null) "03" else "04"
        } else if (banner.isNotEmpty()) {
            linkType = if (card == null) "05" else "06"
        } else {
            linkType = if (card == null) "01" else "02"
        }

        var finalSceneId = sceneId
        // 复制验证码按钮的场景ID为 -1
        if (menu.optBoolean("isCopyVerificationCode")) {
            finalSceneId = "-1"
        }
        val currentCard = card
        // With no card, noCardCode is used. Otherwise secondCode is used, falling back to code
        // when secondCode is null.
        val cardCode = if (currentCard == null) noCardCode else currentCard.secondCode ?: currentCard.code
        ActionItem.Builder().context(this)
            .isUpload(upload)
            .position(position)
            .receivedPhoneNumber(smsNumber)
            .buttonLink(finalSceneId)
            .buttonText(text)
            .actionType(actionType)
            .linkType(linkType)
            .cardCode(cardCode)
            .prefixSign(prefixSign)
            .suffixSign(suffixSign)
            .menu(menu)
            .msgType(menu.optInt("k_msg_type", 1))
            .build().apply {
                // An immediate upload is not stored in Registry.
                if (upload) {
                    apply {
                        submitReport()
                    }
                } else {
                    // The key joins this layout's msgId with the current actionText; for example,
                    // msgId "m1" and actionText "Pay" give "m1_Pay". onLayout finds all items for
                    // a message by the "m1_" prefix.
                    cacheKey = "${this@SimpleActionLayout.msgId}_$actionText"
                    // false marks the message as bound but not yet exposed, which is what onLayout
                    // checks for.
                    Registry.exposureByMsgId[msgId] = false
                    Registry.registryById[cacheKey] = this
                }
            }
    }

    /**
     * Registers this message as attached, without adding a duplicate.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (msgId.isNotEmpty()) {
            val annotated = Registry.attachedMsgIds
            if (!annotated.contains(msgId)) {
                annotated.add(msgId)
            }
        }
    }

    /**
     * Removes this message from the attached set when the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (msgId.isNotEmpty()) {
            val annotated = Registry.attachedMsgIds
            if (annotated.contains(msgId)) {
                annotated.remove(msgId)
            }
        }
    }

    /**
     * Items are submitted only while the exposure flag is false. Once it turns true, later layouts
     * do nothing, so each message's cached items are submitted at most once per bind.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 数据绑定完成，卡片已展示，判断此卡片是否可上报
        if (Registry.exposureByMsgId.containsKey(msgId)) {
            if (Registry.exposureByMsgId[msgId] == false) {
                // The flag is rechecked on every layout pass until the parent view counts as
                // mostly visible.
                Registry.exposureByMsgId[msgId] = AppUtils2.isViewMostlyVisible((parent as View))
                if (Registry.exposureByMsgId[msgId] == true) {
                    // Submits every cached item whose key starts with this msgId and an
                    // underscore.
                    Registry.registryById.forEach { (key, value) ->
                        if (key.startsWith("${msgId}_")) {
                            value.submitReport()
                        }
                    }
                }
            }
        }
    }

    /**
     * Losing or gaining window focus rechecks visibility. The message stays in the attached set
     * only if its parent is still mostly visible.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (msgId.isNotEmpty()) {
            val annotated = Registry.attachedMsgIds
            if (annotated.contains(msgId)) {
                // 父视图不可见时移除
                if (!AppUtils2.isViewMostlyVisible((parent as View))) {
                    annotated.remove(msgId)
                }
            }
        }
    }

}
