package unnamed;

import org.json.JSONObject;

import lombok.SneakyThrows;

public final class ReportParams {

    public static final JSONObject cachedParams = new JSONObject();

    public static final JSONObject baseParams = new JSONObject();

    public final String model;

    public final String osVersion;

    public final int networkType;

    public final String brand;

    public final String romVersion;

    public final String extra;

    public final String channel;

    public final String appVersion;

    public final String userId;

    public ReportParams(ReportParamsBuilder builder) {
        this.model = builder.model;
        this.osVersion = builder.osVersion;
        this.romVersion = builder.romVersion;
        this.channel = builder.channel;
        this.appVersion = builder.appVersion;
        this.networkType = builder.networkType;
        this.brand = builder.brand;
        this.extra = builder.extra;
        this.userId = builder.userId;
    }

    @SneakyThrows
    public static synchronized void populate(ReportParams reportParams) {
        baseParams.put("p1", "Android");
        baseParams.put("p2", reportParams.model);
        baseParams.put("p3", reportParams.brand);
        baseParams.put("p4", reportParams.networkType);
        baseParams.put("p5", reportParams.osVersion);
        baseParams.put("p6", reportParams.romVersion);
        baseParams.put("p8", "22600100");
        baseParams.put("p17", reportParams.extra);
        baseParams.put("p20", reportParams.channel);
        baseParams.put("p21", reportParams.appVersion);
        for (String key : baseParams.keySet()) {
            cachedParams.put(key, baseParams.get(key));
        }
        cachedParams.put("p23", reportParams.userId);
    }

    public static synchronized JSONObject getCachedParams() {
        return cachedParams;
    }


    public static final class ReportParamsBuilder {
        public String model;

        public String osVersion;

        public String romVersion;

        public String channel;

        public String appVersion;

        public String brand;

        public String extra;

        public int networkType;

        public String userId;
    }

}
