/*
 * Observes values for CpdActivity and handles them by the callbackType fixed at construction. Type
 * 0 treats each value as a CpdListResult, and any other type treats it as a Boolean loading flag.
 * A list result with a first ad stores that ad's request id. A list result without one shows the
 * exception view, with a no-connection or an empty-data look chosen by result code. A true loading
 * flag hides the exception view, and the progress container follows the flag.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.hihonor.adsdk.app.R;
import com.hihonor.adsdk.base.api.BaseExpressAd;
import com.calrorix.sms.feature.ui.cpd.CpdActivity;
import com.calrorix.sms.feature.ui.cpd.CpdExceptionView;

public final class CpdResultCallback implements Observer<Object> {

    /**
     * Picks the branch in onChanged: 0 handles list results, and every other value handles loading
     * state.
     */
    public final int callbackType;
    public final CpdActivity activity;

    public CpdResultCallback(CpdActivity activity, int callbackType) {
        this.callbackType = callbackType;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (callbackType) {
            case 0:
                // Type 0 expects a CpdListResult. A null result changes nothing.
                CpdListResult adResult = (CpdListResult) obj;
                int i = CpdActivity.DEFAULT_FLAG;
                if (adResult != null) {
                    BaseExpressAd baseExpressAd = adResult.firstItem;
                    String str = adResult.code;
                    // With an ad present, the exception view is left as it is, and the request id
                    // is copied both into the page stats and into the static field on
                    // CpdReportData.
                    if (baseExpressAd != null) {
                        this.activity.pageStat.requestId = baseExpressAd.getRequestId();
                        CpdReportData.requestId = baseExpressAd.getRequestId();
                        Logger2.getLogger("TedCpdPage").e("cpd header:" + baseExpressAd.getBrand() + " adFlag:" + adResult.adFlag);
                        return;
                    } else if ("1012".equals(str)) {
                        // 1012: network error, show the no-connection state
                        TedActionDispatcher.sendConcatenated("cpd network error,code:", str, Logger2.getLogger("TedCpdPage"));
                        CpdExceptionView cpdExceptionView = this.activity.binding.exceptionView;
                        cpdExceptionView.setVisibility(0);
                        cpdExceptionView.binding.cpdStateImg.setImageResource(R.drawable.ic_honor_ads_wlan_bold);
                        cpdExceptionView.binding.cpdStateDesc.setText(R.string.ads_no_internet_connection);
                        return;
                    } else {
                        // Any other code lands here and shows the empty-data state, including a
                        // null code, because "1012".equals(null) is false.
                        TedActionDispatcher.sendConcatenated("cpd list is empty,code:", str, Logger2.getLogger("TedCpdPage"));
                        CpdExceptionView cpdExceptionView2 = this.activity.binding.exceptionView;
                        cpdExceptionView2.setVisibility(0);
                        cpdExceptionView2.binding.cpdStateImg.setImageResource(R.drawable.honor_ads_img_empty);
                        cpdExceptionView2.binding.cpdStateDesc.setText(R.string.ads_no_data);
                        return;
                    }
                }
                return;
            default:
                Boolean bool = (Boolean) obj;
                int i2 = CpdActivity.DEFAULT_FLAG;
                if (bool != null) {
                    boolean booleanValue = bool.booleanValue();
                    // Only true hides the exception view. False hides the progress container but
                    // leaves the exception view as it was.
                    if (booleanValue) {
                        this.activity.binding.exceptionView.setVisibility(8);
                    }
                    // 0 and 8 are View.VISIBLE and View.GONE.
                    this.activity.binding.progressContainer.setVisibility(booleanValue ? 0 : 8);
                    return;
                }
                return;
        }
    }

}
