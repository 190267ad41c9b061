package unnamed;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.calrorix.sms.plugin.R;

// Restores the page after a failed submission and shows an error toast.
public final class ProgressErrorRunnable implements Runnable {
    // 0 and 1: server error message
    // any other value: retry message
    public final int branch;

    /*
     * The page.
     */
    public final BaseFeedbackFragment fragment;
    /*
     * Containers for spinner
     */
    public final FrameLayout progressContainer;

    /**
     * Constructs the action for an error response.
     * @param fragment The page.
     * @param progressContainer The container of spinner.
     * @param branch Selects the message that is shown.
     */
    public ProgressErrorRunnable(BaseFeedbackFragment fragment,
                                 FrameLayout progressContainer,
                                 int branch) {
        this.branch = branch;
        this.fragment = fragment;
        this.progressContainer = progressContainer;
    }

    @Override
    public final void run() {
        // Every branch resets loading and hides the spinner, and cases 0 and 1 are identical. Only
        // the toast text differs.
        switch (branch) {
            case 0: {
                BaseFeedbackFragment frag = this.fragment;
                FrameLayout spinner = this.progressContainer;
                // Runs before getActivity, so the page is restored even when no toast can be
                // shown.
                frag.onLoadingChanged(true);
                frag.hideSpinner(spinner);
                FragmentActivity activity = frag.getActivity();
                // getActivity is null once the fragment is detached. The toast is then skipped.
                if (activity != null) {
                    ToastState.ToastHelper.showToastById(activity, R.string.complaint_server_error);
                }
                break;
            }
            case 1: {
                BaseFeedbackFragment frag = this.fragment;
                FrameLayout spinner = this.progressContainer;

                frag.onLoadingChanged(true);
                frag.hideSpinner(spinner);
                FragmentActivity activity = frag.getActivity();
                if (activity != null) {
                    ToastState.ToastHelper.showToastById(activity, R.string.complaint_server_error);
                }
                break;
            }
            // Any value other than 0 or 1, negatives included, shows the retry message.
            default: {
                BaseFeedbackFragment frag = this.fragment;
                FrameLayout spinner = this.progressContainer;

                frag.onLoadingChanged(true);
                frag.hideSpinner(spinner);
                FragmentActivity activity = frag.getActivity();
                if (activity != null) {
                    ToastState.ToastHelper.showToastById(activity, R.string.retry_submit_form);
                }
                break;
            }
        }
    }
}
