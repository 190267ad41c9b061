/*
 * Builds the dialogs behind the smart-message switch. The outcome goes to the linker callback as a
 * one-entry map under linker_switch_checked. The value is "true" after the enhancement preference
 * is stored as "false" and a task is submitted, and "false" when nothing is changed.
 * showStopDialog puts a checkbox into the stop dialog and gives the same SwitchState to the
 * checkbox listener and the Stop button listener. onStopConfirmed takes that state and either asks
 * for a second confirmation or stops at once. showPersonaliseDialog is a separate dialog for the
 * personalised-recommendation switch and reports through no callback.
 */
package unnamed

import android.app.AlertDialog
import android.content.Context
import android.view.LayoutInflater

import com.hihonor.linker.entry.api.ILinkerProcessor
import com.calrorix.sms.plugin.R
import com.calrorix.sms.plugin.utils.ResUtils

/**
 * 对话框辅助类。
 */
object SmartMessageDialogs {
    @JvmField
    var enabled = true

    object DialogHelper {
        /**
         * 停止服务并调用回调。
         */
        @JvmStatic
        fun confirmStop(linkerCallback: ILinkerProcessor.LinkerCallback) {
            // The preference is written and Message2(0) is submitted before the caller hears
            // "true". The unticked path in onStopConfirmed does the same but submits Message2(1).
            SmartSmsPrefs.helper.putValue("false", "linker_smart_message_enhance")
            TedSdkLauncher.submitTask(Message2(0))
            val value = "true"
            linkerCallback.callBack(java.util.Collections.singletonMap<Any, Any>("linker_switch_checked", value))
        }

        /**
         * 保持开关状态并调用回调。
         */
        @JvmStatic
        fun keepOnCancel(linkerCallback: ILinkerProcessor.LinkerCallback) {
            // Reports "false" without touching the stored preference. keepOnNeutral,
            // keepOnNegative and keepOnDismiss do exactly the same.
            val value = "false"
            linkerCallback.callBack(java.util.Collections.singletonMap<Any, Any>("linker_switch_checked", value))
        }

        /**
         * 保持开关状态并调用回调。
         */
        @JvmStatic
        fun keepOnNeutral(linkerCallback: ILinkerProcessor.LinkerCallback) {
            val value = "false"
            linkerCallback.callBack(java.util.Collections.singletonMap<Any, Any>("linker_switch_checked", value))
        }

        /**
         * Fallback used when the reflective checkbox cannot be made. It builds a platform CheckBox
         * in the Large checkbox style on the fallback context. As a side effect it changes margins
         * in the inflated view: a 12 dp start margin on the label, and a start of 0 and an end of
         * about -4 dp on the container. Either !! lookup throws if its id is missing, and
         * showStopDialog catches that.
         */
        @JvmStatic
        fun createCheckBox(view: android.view.View): android.widget.CheckBox {
            val context = ActivityTracker.fallbackContext
            val checkBox = android.widget.CheckBox(context, null, 0, R.style.Widget_Honor_HwCheckBox_Large)
            checkBox.layoutParams = android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
            )
            val stopDialogCheckboxText = view.findViewById<android.widget.TextView>(R.id.stop_dialog_checkbox_text)!!
            val layoutParams = stopDialogCheckboxText.layoutParams
            if (layoutParams is android.widget.LinearLayout.LayoutParams) {
                // Converts dp to pixels and rounds. At density 2.0 this gives 12 * 2 + 0.5 = 24.5,
                // truncated to 24 px.
                val dp = (12.0f * context.resources.displayMetrics.density + 0.5f).toInt()
                layoutParams.marginStart = dp
            }
            // Setting the params back makes the view request a new layout with the changed margin.
            stopDialogCheckboxText.layoutParams = layoutParams
            val stopDialogServiceCheckboxContainer = view.findViewById<android.widget.LinearLayout>(R.id.stop_dialog_service_checkbox)!!
            val containerLayoutParams = stopDialogServiceCheckboxContainer.layoutParams
            if (containerLayoutParams is android.widget.LinearLayout.LayoutParams) {
                // At density 2.0 this gives -8 + 0.5 = -7.5, which toInt truncates toward zero to
                // -7 px.
                val dpNeg4 = (-4.0f * context.resources.displayMetrics.density + 0.5f).toInt()
                containerLayoutParams.marginStart = 0
                containerLayoutParams.marginEnd = dpNeg4
            }
            stopDialogServiceCheckboxContainer.layoutParams = containerLayoutParams
            return checkBox
        }

        @JvmStatic
        fun showStopDialog(linkerCallback: ILinkerProcessor.LinkerCallback) {
            val activity = ActivityTracker.getResumedActivity()
            // With no resumed activity no dialog can be shown, so the caller hears "false" at
            // once.
            if (activity == null) {
                val value = "false"
                linkerCallback.callBack(java.util.Collections.singletonMap<Any, Any>("linker_switch_checked", value))
                return
            }
            // The app context inflates the layout and loads strings, while the builder uses the
            // activity for its window.
            val context = AppContextHolder.getAppContext()
            ThemeHelper.setCurrent(activity)
            val builder = AlertDialog.Builder(activity)
            val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_stop_smart, null)
            val checkboxLabel = view.findViewById<android.widget.TextView>(R.id.stop_dialog_service_content)
            if (checkboxLabel != null) {
                ResUtils.setTextColor(activity, checkboxLabel, 152, R.color.text_black)
            }
            val bodyText = view.findViewById<android.widget.TextView>(R.id.stop_dialog_checkbox_text)
            if (bodyText != null) {
                ResUtils.setTextColor(activity, bodyText, 152, R.color.text_black)
            }
            // The same instance goes to the checkbox listener and to ConfirmStopListener, so the
            // Stop button receives the state the box is in.
            val switchState = SwitchState()
            val checkBoxContainer = view.findViewById<android.widget.LinearLayout>(R.id.stop_dialog_service_checkbox)!!
            var checkBox: android.widget.CheckBox? = null
            try {
                // Tries the vendor HwCheckBox by reflection. A missing class, a missing
                // constructor or a failed instantiation is caught and leads to the platform
                // fallback below.
                val clazz = Class.forName("com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox")
                val instance = clazz.getConstructor(Context::class.java).newInstance(activity)
                val params = android.widget.LinearLayout.LayoutParams(
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                    android.widget.LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // If the instance is not a CheckBox, checkBox stays null and the fallback branch
                // runs.
                if (instance is android.widget.CheckBox) {
                    checkBox = instance
                    checkBox.layoutParams = params
                }
            } catch (e: Exception) {
                Logger2.forTag("DialogUtils").log("Not found checkbox class.")
                checkBox = null
            }
            if (checkBox != null) {
                checkBox.setOnCheckedChangeListener(SwitchCheckedListener(switchState, 1))
            } else {
                // A failure here is logged and leaves checkBox null.
                try {
                    checkBox = createCheckBox(view)
                } catch (e: Exception) {
                    ServiceRespMapper.logError("createAndroidCheckBox error : ", e, Logger2.forTag("DialogUtils"))
                }
                if (checkBox != null) {
                    checkBox!!.setOnCheckedChangeListener(SwitchCheckedListener(switchState, 1))
                }
            }
            checkBoxContainer.addView(checkBox)
            val titleText = context.resources.getString(R.string.dialog_stop_smart_mms_service_title)
            builder.setTitle(titleText)
            builder.setView(view)
            // Stop goes to the positive button and Cancel to the neutral one. Closing the dialog
            // by back press or an outside touch goes to CancelListener instead of any button
            // listener.
            builder.setPositiveButton(
                context.resources.getString(R.string.btn_stop),
                ConfirmStopListener(2, switchState, linkerCallback)
            )
            builder.setNeutralButton(
                context.resources.getString(R.string.btn_cancel),
                DialogButtonListener(linkerCallback, 2)
            )
            builder.setOnCancelListener(CancelListener(linkerCallback, 1))
            builder.show()
        }

        /**
         * Takes the SwitchState from the stop dialog. With the box ticked it opens a further
         * confirmation and leaves the reply to that dialog's Yes, Cancel and cancel listeners.
         * With the box unticked it stores "false", submits Message2(1) and reports "true" itself.
         */
        @JvmStatic
        fun onStopConfirmed(
            switchState: SwitchState,
            linkerCallback: ILinkerProcessor.LinkerCallback
        ) {
            if (switchState.checked) {
                val context = AppContextHolder.getAppContext()
                // Built on ThemeHelper.current(), not on a freshly looked-up resumed activity.
                val builder = AlertDialog.Builder(ThemeHelper.current())
                val titleText = context.resources.getString(R.string.dialog_confirm_stop_service_title)
                builder.setTitle(titleText)
                val messageText = context.resources.getString(R.string.dialog_confirm_stop_service_content)
                builder.setMessage(messageText)
                builder.setPositiveButton(
                    context.resources.getString(R.string.btn_yes),
                    DialogButtonListener(linkerCallback, 0)
                )
                builder.setNegativeButton(
                    context.resources.getString(R.string.btn_cancel),
                    DialogButtonListener(linkerCallback, 1)
                )
                builder.setOnCancelListener(CancelListener(linkerCallback, 0))
                builder.show()
            } else {
                SmartSmsPrefs.helper.putValue("false", "linker_smart_message_enhance")
                TedSdkLauncher.submitTask(Message2(1))
                val value = "true"
                linkerCallback.callBack(java.util.Collections.singletonMap<Any, Any>("linker_switch_checked", value))
            }
        }

        @JvmStatic
        fun keepOnNegative(linkerCallback: ILinkerProcessor.LinkerCallback) {
            val value = "false"
            linkerCallback.callBack(java.util.Collections.singletonMap<Any, Any>("linker_switch_checked", value))
        }

        @JvmStatic
        fun keepOnDismiss(linkerCallback: ILinkerProcessor.LinkerCallback) {
            val value = "false"
            linkerCallback.callBack(java.util.Collections.singletonMap<Any, Any>("linker_switch_checked", value))
        }

        @JvmStatic
        fun showPersonaliseDialog() {
            // Returns silently with no dialog when nothing is resumed. Unlike showStopDialog,
            // there is no callback to notify.
            val activity = ActivityTracker.getResumedActivity() ?: return
            // The theme is looked up by name at runtime. getIdentifier returns 0 when the name is
            // unknown, and AlertDialog.Builder then uses the activity's default alert dialog
            // theme.
            val resourceId = activity.resources.getIdentifier(
                "androidhnext:style/Theme.Magic.Dialog.Alert.Positive",
                null,
                null
            )
            val context = AppContextHolder.getAppContext()
            ThemeHelper.setCurrent(activity)
            val builder = AlertDialog.Builder(activity, resourceId)
            val view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_personalise, null)
            val content1 = view.findViewById<android.widget.TextView>(R.id.personalise_subtitle)
            if (content1 != null) {
                ResUtils.setTextColor(activity, content1, 152, R.color.honor_color_text_primary)
                // Requires the subtitle's layout params to be MarginLayoutParams; otherwise the
                // cast throws.
                val layoutParams = content1.layoutParams as android.view.ViewGroup.MarginLayoutParams
                layoutParams.topMargin = MagicDimensions.instance.forContext(content1.context).spacing
                content1.layoutParams = layoutParams
            }
            val content2 = view.findViewById<android.widget.TextView>(R.id.personalise_content2)
            if (content2 != null) {
                ResUtils.setTextColor(activity, content2, 200070, R.color.honor_color_text_secondary)
                val layoutParams = content2.layoutParams as android.view.ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = MagicDimensions.instance.forContext(content2.context).spacing
                content2.layoutParams = layoutParams
            }
            val switchState = SwitchState()
            switchState.checked = SmartSmsPrefs.helper.isPersonalityRecommendEnabled()
            // Snapshot of the stored setting taken before the user can touch the switch.
            // ToggleClickListener gets both this original value and the live SwitchState.
            val enabled = switchState.checked
            val hwSwitch = view.findViewById<com.hihonor.uikit.hwswitch.widget.HwSwitch>(R.id.personalise_switch)!!
            // In demo mode the switch is shown off and locked, but switchState still starts from
            // the stored preference.
            hwSwitch.isChecked = if (DebugFlags.debugMode) false else switchState.checked
            hwSwitch.isEnabled = !DebugFlags.debugMode
            // The switch listener and the Yes button listener receive the same SwitchState
            // instance.
            hwSwitch.setOnCheckedChangeListener(SwitchCheckedListener(switchState, 0))
            val titleText = context.resources.getString(R.string.personalise_title)
            builder.setTitle(titleText)
            builder.setView(view)
            // Cancel is the neutral button and takes no switch state; no cancel listener is set on
            // this dialog.
            builder.setNeutralButton(context.resources.getString(R.string.btn_cancel), DismissListener(0))
            builder.setPositiveButton(
                context.resources.getString(R.string.btn_yes),
                ToggleClickListener(switchState, enabled)
            )
            builder.show()
        }
    }
}
