package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.hihonor.intelligentmessage.R;
import com.hihonor.linker.entry.api.stub.IResourcesUtil;
import com.calrorix.sms.feature.ui.oobe.PermissionNoticeActivity;
import com.calrorix.sms.plugin.databinding.HonorDialogPermissionLayoutBinding;

/**
 * The notice of the permissions smart messages use (honor_dialog_permission_layout), shown over
 * the given activity: by openSmartSmsPage type 6 over the host's screen, and by
 * PermissionNoticeActivity, which is finished when the notice is closed. Text colours come from
 * the host theme where the host maps them (resourcesUtil), else from the plug-in's own colours.
 */
public final class PermissionDialog {
    /** Host resource mapper, handed over by ISmartSmsUtilProcessor.setResourceUtil. */
    public static volatile IResourcesUtil resourcesUtil;
    /** Host colour ids the mapper knows: primary and secondary text. */
    private static final int HOST_TEXT_PRIMARY = 152;
    private static final int HOST_TEXT_SECONDARY = 200070;
    /** Permissions the notice lists (network, phone, notifications, messages). */
    private static final int PERMISSION_COUNT = 4;

    public Dialog dialog;

    public void show(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            Logger2.tag("PermissionDialog").warn("no activity to show permission dialog");
            return;
        }
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            context = activity;
        }
        // Same dialog theme as the other plug-in dialogs; 0 (theme absent) leaves the activity's
        // default alert dialog theme.
        int themeId = activity.getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert", null, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, themeId);
        // Inflated from the plug-in context, which holds the layout; colours follow the activity.
        HonorDialogPermissionLayoutBinding binding = HonorDialogPermissionLayoutBinding.inflate(LayoutInflater.from(context));
        binding.dialogAgreementAgreeContent1.setText(context.getResources().getQuantityString(
                R.plurals.a2p_dialog_permission_use_content1, PERMISSION_COUNT, PERMISSION_COUNT));
        applyTextColor(activity, binding.dialogAgreementAgreeTitle, HOST_TEXT_PRIMARY, R.color.honor_color_text_primary);
        applyTextColor(activity, binding.dialogAgreementAgreeContent1, HOST_TEXT_SECONDARY, R.color.honor_color_text_secondary);
        TextView[] names = {binding.dialogAgreementAgreeContent4, binding.dialogAgreementAgreeContent6,
                binding.dialogAgreementAgreeContent10, binding.dialogAgreementAgreeContent12};
        TextView[] uses = {binding.dialogAgreementAgreeContent5, binding.dialogAgreementAgreeContent7,
                binding.dialogAgreementAgreeContent11, binding.dialogAgreementAgreeContent13};
        for (TextView name : names) {
            applyTextColor(activity, name, HOST_TEXT_PRIMARY, R.color.honor_color_text_primary);
        }
        for (TextView use : uses) {
            applyTextColor(activity, use, HOST_TEXT_SECONDARY, R.color.honor_color_text_secondary);
        }
        builder.setView(binding.getRoot());
        builder.setPositiveButton(context.getResources().getString(R.string.btn_yes), null);
        // The notice page exists only to show this dialog, so it closes with it; a host screen
        // stays.
        builder.setOnDismissListener(d -> {
            if (activity instanceof PermissionNoticeActivity && !activity.isFinishing()) {
                activity.finish();
            }
        });
        this.dialog = builder.show();
    }

    private static void applyTextColor(Activity activity, TextView view, int hostResId, int pluginResId) {
        if (view == null) {
            return;
        }
        IResourcesUtil mapper = resourcesUtil;
        try {
            int hostId = mapper == null ? 0 : mapper.getResourceId(hostResId);
            // 0 or below: the host has no such colour.
            if (hostId > 0) {
                ColorStateList colors = ContextCompat.getColorStateList(activity, hostId);
                if (colors != null) {
                    view.setTextColor(colors);
                    return;
                }
            }
        } catch (Throwable t) {
            Logger2.tag("PermissionDialog").warn("host color error:" + t);
        }
        Context context = AppContextHolder.getAppContext();
        view.setTextColor(ContextCompat.getColor(context != null ? context : activity, pluginResId));
    }
}
