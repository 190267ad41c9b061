/*
 * Maps message template ids to the views that render them. String ids pick a card view class.
 * createCard reuses whatever CardRegistry holds under that class's key before it builds a new
 * instance, and getCardViewName returns a name for the same id groups. Integer ids go through
 * createView, which builds an AIM view and, for layout-backed types, inflates the binding into it
 * and sets the button or adapter fields before returning it. isSupported only reads a flag from
 * the template data.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.databinding.AimEBusinessCouponsBinding
import com.calrorix.sms.plugin.databinding.AimEBusinessMultiBinding
import com.calrorix.sms.plugin.databinding.AimHyperTextLayoutBinding
import com.calrorix.sms.plugin.databinding.AimLongTextLayoutBinding
import com.calrorix.sms.plugin.databinding.AimNoticeLayoutBinding
import com.calrorix.sms.plugin.databinding.AimPersonalizedRedEnvelopesLayoutBinding

object CardViewFactory {

    @JvmStatic
    fun createCard(context: Context, templateId: String): BaseTedCardView {
        // Ids must match exactly, and any unlisted id falls to the SmsCard entry. A registry hit
        // is cast to the branch's class, so an entry of another type under that key throws
        // ClassCastException instead of falling back to a new view.
        return when (templateId) {
            "4607FFFF", "4608FFFF" -> CardRegistry.get("SignCard") as SignCardView? ?: SignCardView(context)
            "06FF3DFF", "07FF43FF" -> CardRegistry.get("TripCard") as TrainCardView? ?: TrainCardView(context)
            "0EFF76FF" -> CardRegistry.get("VerifyCard") as VerifyCardView? ?: VerifyCardView(context)
            else -> CardRegistry.get("SmsCard") as SmsCardView? ?: SmsCardView(context)
        }
    }

    @JvmStatic
    fun getCardViewName(templateId: String): String {
        // Uses the same id groups as createCard, so an id added there needs a matching branch
        // here.
        return when (templateId) {
            "4607FFFF", "4608FFFF" -> "SignCardView"
            "06FF3DFF", "07FF43FF" -> "TrainCardView"
            "0EFF76FF" -> "VerificationCardView"
            else -> "SmsCardView"
        }
    }

    @JvmStatic
    fun createView(context: Context, tplID: Int): BaseAimView? {
        // Any id without a branch, for example 2 or 19, returns null, so callers must handle a
        // missing view.
        return when (tplID) {
            1 -> AimSingleImageView(context = context)
            9 -> AimMultiImageView(context)
            10 -> CardView10(context)
            11 -> AimNoticeView(
                context,
                null,
                0
            ).apply {
                // Inflating with attachToParent true adds the layout as this view's child.
                // buttonLayoutBinding is read from the binding, so the inflate has to come first.
                binding = AimNoticeLayoutBinding.inflate(
                    LayoutInflater.from(context), this, true
                )
                buttonLayoutBinding = binding.buttonLayout
            }

            12 -> AimLongTextView(
                context,
                null,
                0
            ).apply {
                binding = AimLongTextLayoutBinding.inflate(
                    LayoutInflater.from(context), this, true
                )
                //配置按钮相关的视图要这样绑定
                buttonLayoutBinding = binding.buttonLayout
            }

            13 -> AimEBusinessView(context)

            // Both lateinit fields are set here because bindData reads them without checking.
            14 -> MultiGoodsView(context, null, 0).apply {
                adapter = GoodsAdapter(this)
                couponsBinding = AimEBusinessMultiBinding.inflate(
                    LayoutInflater.from(context), this, true
                )
            }

            15 -> CouponsView(context, null, 0).apply {
                adapter = GoodsAdapter(this)
                couponsBinding = AimEBusinessCouponsBinding.inflate(
                    LayoutInflater.from(context), this, true
                )
            }

            16 -> AimHyperTextViewHolder(context, null, 0).apply {
                binding = AimHyperTextLayoutBinding.inflate(
                    LayoutInflater.from(context), this, true
                )
                buttonLayoutBinding = binding.buttonLayout
            }

            17 -> VoucherView(context)
            18 -> AimPostCardView(context)
            20 -> RedEnvelopeView(
                context,
                null,
                0
            ).apply {
                binding = AimPersonalizedRedEnvelopesLayoutBinding.inflate(
                    LayoutInflater.from(context), this, true
                )
            }

            else -> null
        }
    }

    @JvmStatic
    fun isSupported(tpl: AimTpl?): Boolean {
        // A null template, null data or a null flag each give false.
        return tpl?.data?.isSupport ?: false
    }

}
