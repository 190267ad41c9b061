package unnamed

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import com.hihonor.intelligentmessage.R
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BaseFeedbackFragment<T : ViewBinding> : Fragment() {

    lateinit var binding: T

    @JvmField
    var rotationAnimator: ObjectAnimator? = null

    lateinit var pluginContext: Context

    /**
     * Set by MoreFragment once its rows are bound; PersonaliseFragment sets refreshing while it
     * puts the stored state back on its switch.
     */
    @JvmField
    var isBinded = false

    @JvmField
    var refreshing = false

    abstract fun getBindingInflater(): (LayoutInflater, ViewGroup?, Bundle?) -> T

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // pluginContext is set here, so calling submitFeedback before the view exists throws on
        // the lateinit read.
        pluginContext = ActivityTracker.getFallbackContext()
        binding = getBindingInflater().invoke(inflater, container, savedInstanceState)
        return binding.root
    }

    /**
     * The page's extras become the fragment's arguments (feedback source, the message to report).
     */
    fun applyExtras(extras: Bundle?) {
        arguments = extras
    }

    /**
     * Coming back to the page, the rows and switches show the current settings again.
     */
    override fun onResume() {
        super.onResume()
        refreshPushSwitch()
        updateItemBackgrounds()
        refreshSwitchState()
        refreshing = false
    }

    /** The push switch of the "More" page follows the stored IP-message setting. */
    open fun refreshPushSwitch() { }

    /** The row backgrounds of the "More" page follow the rows that are shown. */
    open fun updateItemBackgrounds() { }

    /** The personalise switch follows the stored setting. */
    open fun refreshSwitchState() { }

    open fun onLoadingChanged(isLoading: Boolean) { }

    /** 将按钮居中显示 */
    fun wrapButton(container: FrameLayout, button: Button) {
        val plugin = HonorColumnLayoutFactory.createColumnFrameLayout(requireActivity())
        // With no column layout, the button stays where it is.
        if (plugin != null) {
            // A view can have only one parent, so the button is detached before the column layout
            // adopts it.
            container.removeView(button)
            plugin.layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
            plugin.addView(button)
            container.addView(plugin)
        }
    }

    /** 开启旋转动画 */
    fun showSpinner(container: FrameLayout, imageView: ImageView) {
        container.visibility = View.VISIBLE
        // An animator is created only for a visible image; it turns one full turn counterclockwise
        // every 3000 ms, forever.
        if (imageView.visibility == View.VISIBLE) {
            rotationAnimator = ObjectAnimator.ofFloat(imageView, "rotation", 0f, -360f).apply {
                duration = 3000
                repeatCount = ValueAnimator.INFINITE
                start()
            }
        }
    }

    /** 停止旋转并隐藏 */
    fun hideSpinner(container: ViewGroup) {
        rotationAnimator?.takeIf { it.isRunning }?.cancel()
        // The container is hidden even when no animator was started.
        container.visibility = View.GONE
    }

    /** 提交反馈内容 */
    fun submitFeedback(requestBody: RequestBody, progress: FrameLayout) {
        val url = pluginContext.getString(R.string.sms_feedback)
        val client: OkHttpClient = ApiClient.httpClient
        val callback = FeedbackCallback(this, progress)
        val req = UploadFeedbackTask(url!!, requestBody, callback)
        // The upload runs on its own thread; the callback posts results back to the UI thread.
        CallbackThread(req).start()
    }
}
