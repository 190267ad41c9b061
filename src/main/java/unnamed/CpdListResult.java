package unnamed;

import com.hihonor.adsdk.app.api.AppAdExpressItem;

import java.util.List;

/**
 * One CPD list load as the page shows it: the first item (the header app), the rest of the list,
 * the ad flag of the load (1 shows the ad badge) and the SDK's result code ("0" on success). A
 * failed or empty load has no first item.
 */
public final class CpdListResult {
    public final AppAdExpressItem firstItem;
    public final List<AppAdExpressItem> items;
    public final int adFlag;
    public final String code;

    public CpdListResult(AppAdExpressItem firstItem, List<AppAdExpressItem> items, int adFlag, String code) {
        this.firstItem = firstItem;
        this.items = items;
        this.adFlag = adFlag;
        this.code = code;
    }

    /**
     * An empty load: nothing to show, no error code.
     */
    public CpdListResult() {
        this(null, null, 0, null);
    }
}
