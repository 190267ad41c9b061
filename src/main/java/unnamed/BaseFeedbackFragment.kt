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

abstract class BaseFeedbackFragment<T : RootBinding> : HostFragment() {

    @JvmField
    var binding: T? = null

    @JvmField
    var rotationAnimator: ObjectAnimator? = null

    lateinit var pluginContext: Context

    abstract fun getBindingInflater(): CardActionCallback<LayoutInflater, ViewGroup?, Bundle?, T>

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // pluginContext is set here, so calling submitFeedback before the view exists throws on
        // the lateinit read.
        pluginContext = ActivityTracker.getPluginContext()
        binding = getBindingInflater().create(inflater, container, savedInstanceState)
        return binding!!.root
    }

    open fun onLoadingChanged(isLoading: Boolean) { }

    /** 将按钮居中显示 */
    fun wrapButton(container: FrameLayout, button: Button) {
        val plugin = HonorColumnLayoutFactory.createColumnFrameLayout(requireContext())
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
    fun submitFeedback(requestBody: FeedbackPayload, progress: FrameLayout) {
        val url = pluginContext.getString(R.string.sms_feedback)
        val client: okhttp3.c = ApiClient.httpClient
        val callback = FeedbackCallback(this, progress)
        val req = UploadFeedbackTask(url!!, requestBody, callback)
        // The upload runs on its own thread; the callback posts results back to the UI thread.
        CallbackThread(req).start()
    }
}
