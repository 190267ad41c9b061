package unnamed;

import java.util.HashMap;

/**
 * CPD exposure report of an app offer (card action 29, "cpd" menu item): the same event as the
 * CPD app reports (Business 83), as an exposure (ReportType 01). scene is where it was shown: 0
 * menu, 1 card, 2 RCS card, 3 IP message card.
 */
public final class ExposureReporter {

    private ExposureReporter() {
    }

    public static void report(int scene, String packageName, String cpdPage, String expConfCode) {
        HashMap<String, String> map = new HashMap<>(8);
        map.put("Business", "83");
        map.put("ReportType", "01");
        map.put("PackageName", packageName);
        map.put("Position", String.valueOf(scene));
        map.put("CPDPage", cpdPage);
        map.put("ExpConfCode", expConfCode);
        Logger2.tag("TedDotEvent").debug("cpd exposure scene:" + scene + " pkg:" + packageName);
        Analytics.onEvent("884901010027", map);
    }
}
