package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Exposure or click report of one item of the service-number bottom menu (TedMenuProcessor): the
 * button report family (Business "01"), owned by the menu's id. A click (clickEvent) is sent as a
 * report (ReportType 02), a shown item as an exposure (01). CPD items ("cpd") also leave their
 * owner record for the CPD app reports that follow.
 */
public final class MenuReport extends ReportEvent {
    /** The scene number of the bottom menu (as in ExposureReporter), also its source tag. */
    public static final int eventType = 0;

    public final boolean mainMenu;

    public MenuReport(Builder builder) {
        super(prepare(builder));
        this.mainMenu = builder.mainMenu;
    }

    private static Builder prepare(Builder builder) {
        builder.compressed = builder.clickEvent;
        if (builder.ownerValue == null) {
            builder.ownerValue = "";
        }
        if (builder.config == null) {
            builder.config = ReportBuilder.EMPTY_CONFIG;
        }
        return builder;
    }

    /** Sends the report in the background. */
    public void submit() {
        submitAsync();
    }

    /** Sends a parked exposure when the conversation shows (Registry.orderedList). */
    public void report() {
        submitAsync();
    }

    @Override
    public String getEventName() {
        return "884901010026";
    }

    @Override
    public String getEventTag() {
        return "0" + eventType;
    }

    /** The item's target (its data, or the app's deeplink or package) and, for CPD items, "03". */
    @Override
    public String[] parseButtonInfo(Context context, JSONObject config) {
        if (config == null) {
            return new String[0];
        }
        String link = config.optString("data");
        JSONObject extendData = config.optJSONObject("extendData");
        if (StringUtils2.isEmpty(link) && extendData != null) {
            link = extendData.optString("deeplink");
            if (StringUtils2.isEmpty(link)) {
                link = extendData.optString("packageName");
            }
        }
        if (isCpd(config)) {
            return new String[]{link, "03"};
        }
        return new String[]{link};
    }

    @Override
    public boolean isCpdEvent() {
        return isCpd(config);
    }

    private static boolean isCpd(JSONObject config) {
        return config != null && "cpd".equalsIgnoreCase(config.optString("type"));
    }

    @Override
    public String ownerKey() {
        return "MenuID";
    }

    /** "01" for an item of the menu bar, "02" for a sub-menu item. */
    @Override
    public String getSubType() {
        return mainMenu ? "01" : "02";
    }

    public static final class Builder extends ReportEvent.ReportBuilder<Builder> {
        // The chained forms the callers read the builder through.
        public final Builder self = this;
        public final Builder owner = this;
        public boolean mainMenu;
        public boolean clickEvent;

        public Builder() {
            this.value = this;
        }
    }
}
