/*
 * Applies the result of a feedback submission to its fragment. The fragment's loading state is
 * updated and the spinner in the given container is hidden. The error code then picks one outcome.
 * Code 0 shows a success toast and finishes the host activity. Code 413 shows a picture error
 * toast and leaves the screen open. Any other code shows a retry toast and logs the error message.
 */
package unnamed;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.calrorix.sms.plugin.R;

public final class SubmitResultRunnable implements Runnable {
    public final int errorCode;
    public final String errorMessage;
    public final BaseFeedbackFragment presenter;
    public final FrameLayout progressContainer;

    public SubmitResultRunnable(BaseFeedbackFragment presenter, FrameLayout progressContainer, int errorCode, String errorMessage) {
        this.presenter = presenter;
        this.progressContainer = progressContainer;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public final void run() {
        BaseFeedbackFragment baseFeedbackFragment = this.presenter;
        FrameLayout frameLayout = this.progressContainer;
        int errorCode = this.errorCode;
        String errorMessage = this.errorMessage;
        // Runs before the branch on errorCode, so every outcome updates the loading state and
        // hides the spinner.
        baseFeedbackFragment.onLoadingChanged(true);
        baseFeedbackFragment.hideSpinner(frameLayout);
        if (errorCode != 0) {
            if (errorCode != 413) {
                FragmentActivity activity = baseFeedbackFragment.getActivity();
                // A fragment that is no longer attached returns null here, and the toast is then
                // skipped.
                if (activity != null) {
                    ToastState.ToastHelper.showToastById(activity, R.string.retry_submit_form);
                }
                ViewBinding viewBinding = baseFeedbackFragment.binding;
                // The binding and errorMessage are both dereferenced here, so on this path both
                // must be non-null.
                Logger2.tag(viewBinding.toString()).error(errorMessage.toString());
                return;
            }
            // 413: the attached picture was rejected
            FragmentActivity activity = baseFeedbackFragment.getActivity();
            if (activity != null) {
                ToastState.ToastHelper.showToastById(activity, R.string.submit_error_picture);
            }
        } else {
            FragmentActivity hostActivity = baseFeedbackFragment.getActivity();
            if (hostActivity != null) {
                ToastState.ToastHelper.showToastById(hostActivity, R.string.complaint_commit_success);
            }
            // The activity is fetched again, and finish is called only if the fragment is still
            // attached.
            Activity activity = baseFeedbackFragment.getActivity();
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
