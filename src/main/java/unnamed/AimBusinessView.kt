package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.calrorix.sms.model.AimApp
import com.calrorix.sms.model.AimTpl
import com.calrorix.sms.plugin.databinding.AimAppLayoutBinding

/**
 * App card (template 19): the banner, the app's icon, name and slogan with its download button,
 * and the version, developer, privacy, permissions and introduction rows. Download states come
 * from the market client through the presenter, which is registered for the app's package while
 * the card is attached.
 */
class AimBusinessView(context: Context) : BaseAimView(context, null, 0) {

    val binding: AimAppLayoutBinding = AimAppLayoutBinding.inflate(LayoutInflater.from(context), this, true)
    lateinit var presenter: AimAppPresenter

    override fun bindData(aimTpl: AimTpl, number: String) {
        val app = aimTpl.data.aim() as? AimApp ?: return
        binding.appName.applyMediumTypeface()
        binding.appName.text = app.name
        binding.appSlogan.text = app.remark
        binding.appVersion.text = app.version
        binding.appDeveloper.text = app.devInfo
        showRow(binding.appPrivacy, binding.privacyDivider, app.privacy, 0)
        showRow(binding.appPermissions, binding.permissionsDivider, app.permissions, 1)
        showRow(binding.appIntroduce, binding.introduceDivider, app.intro, 2)
        binding.image.setPictureDescription()
        loadRoundedImage(app.img, binding.image)
        loadRoundedImage(app.logo, binding.appIcon)
        bindButtonClick(binding.image, app.type, app.action, aimTpl, HeaderClickHandler(this))
        binding.appInfo.setOnClickListener(ClickListenerWrapper(ButtonClickListener(this, 3)))
        binding.appButton.disableLongClick()
        binding.appButton.setOnClickListener(ClickListenerWrapper(ButtonClickListener(this, 4)))
        presenter.currentState?.let { showState(it) }
    }

    private fun showRow(row: View, divider: View, url: String?, id: Int) {
        if (url.isNullOrEmpty()) {
            row.visibility = GONE
            divider.visibility = GONE
        } else {
            row.visibility = VISIBLE
            divider.visibility = VISIBLE
            row.setOnClickListener(ClickListenerWrapper(ButtonClickListener(this, id)))
        }
    }

    /** Shows a download state of the app on the button. */
    fun showState(state: DownloadStateInfo) {
        val button = binding.appButton
        val progress = state.progress.toDouble()
        when (state.state) {
            1, 5 -> button.waiting(button.waitText, progress)
            2 -> button.updateProgressBy(progress)
            4 -> button.pause(progress)
            3, 6 -> button.installing()
            7 -> button.complete()
            else -> button.reset()
        }
    }

    /** A request for the app's state failed: the button goes back to its idle text. */
    fun showFailure(code: Int, pkgName: String?) {
        Logger2.tag("AimBusinessView").warn("app state failure, code:$code pkg:$pkgName")
        binding.appButton.reset()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!::presenter.isInitialized) {
            return
        }
        presenter.listener = this
        val registry = AppDownloadRegistry.listener
        synchronized(registry.callbacksByPackage) {
            if (!registry.released) {
                @Suppress("UNCHECKED_CAST")
                val set = registry.callbacksByPackage.getOrPut(presenter.app.pkgName) { HashSet<Any>() } as MutableSet<Any>
                set.add(presenter)
            }
        }
        if (!registry.ready) {
            registry.ready = true
            com.hihonor.dlinstall.DownloadInstallClient.registerListener(registry)
        }
        // The app's state is asked once attached; the answer comes back through onSuccess.
        TedSdkLauncher.submitTask(TaskRunnable(0, presenter, context))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        if (!::presenter.isInitialized) {
            return
        }
        presenter.listener = null
        val registry = AppDownloadRegistry.listener
        synchronized(registry.callbacksByPackage) {
            (registry.callbacksByPackage[presenter.app.pkgName] as? MutableSet<*>)?.remove(presenter)
        }
    }

    companion object {
        /** The card of an app template, with its presenter. */
        @JvmStatic
        fun create(context: Context, tpl: AimTpl): AimBusinessView {
            val view = AimBusinessView(context)
            view.presenter = AimAppPresenter(tpl, tpl.data.aim() as AimApp)
            view.presenter.listener = view
            return view
        }
    }
}
