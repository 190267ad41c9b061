package unnamed

import android.content.Context
import android.view.LayoutInflater
import com.calrorix.sms.model.AimRedPackage
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.databinding.AimRedPackageLayoutBinding

/**
 * Red packet card (template 10): the sender's round logo and name, the title and digest, and one
 * button that opens the packet with the template's action.
 */
class CardView10(context: Context) : BaseAimView(context, null, 0) {

    val binding: AimRedPackageLayoutBinding =
        AimRedPackageLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    override fun bindData(aimTpl: AimTpl, number: String) {
        val packet = aimTpl.data.aim() as? AimRedPackage ?: return
        buttons = packet.buttons
        binding.title.applyMediumTypeface()
        binding.title.text = packet.title
        binding.description.text = packet.digest
        binding.logoName.text = packet.logoName
        loadImageUrl(binding.image, packet.logoUrl)
        // The first button names the packet's button; without one the template's action runs.
        val first = packet.buttons.firstOrNull()
        binding.button.text = first?.name
        bindButtonClick(binding.button, first?.type ?: packet.type, first?.action ?: packet.action, aimTpl)
        bindButtonClick(binding.descriptionContainer, packet.type, packet.action, aimTpl)
    }
}
