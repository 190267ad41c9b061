package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Posted when an action fell back to the app market page for a package that is not installed
 * (a card's app button or a menu's "app" item): the click-jump event with jump type 101.
 */
public final class MarketJumpEvent extends TrackedMessage {
    public final String packageName;

    public MarketJumpEvent(String packageName) {
        this.packageName = packageName;
    }

    @Override
    public String getEventName() {
        return "884901010046";
    }

    @Override
    public Map<String, String> getParams() {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("eventName", "sms_card_click_jump");
        map.put("jumpType", "101");
        map.put("pkgName", packageName == null ? "" : packageName);
        return map;
    }
}
