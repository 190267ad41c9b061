/*
 * Holds macro tokens as string constants, each an upper-case name wrapped in double underscores,
 * such as __WIDTH__ for WIDTH.
 */
package com.hihonor.adsdk.base.report.constants;

/**
 * 广告监播宏占位符常量
 */
public interface MacroPlaceholders {
    String HEIGHT = "__HEIGHT__";
    String WIDTH = "__WIDTH__";

    String DOWN_X = "__DOWN_X__"; // 按下时触摸点相对广告内容的x轴位置

    /**
     * Y-axis partner of DOWN_X, as UP_Y is for UP_X.
     */
    String DOWN_Y = "__DOWN_Y__";

    String UP_X = "__UP_X__"; // 放手时触摸点相对广告内容的x轴位置

    String UP_Y = "__UP_Y__";

    String SHOW_TIME = "__SHOW_TIME__";

    /**
     * ReportKeys also has a GAID constant, with the value "gaid". A static import of both
     * interfaces therefore makes the simple name ambiguous wherever it is used.
     */
    String GAID = "__GAID__";

    String GAID_MD5 = "__GAID_MD5__";

    String OAID = "__OAID__";

    String OAID_MD5 = "__OAID_MD5__";

    String ACTION = "__ACTION__";

    String CODE = "__CODE__";
    String MSG = "__MSG__";
    String EXT = "__EXT__";
    String TIME = "__TIME__";
    String SRC = "__SRC__";
    String TS = "__TS__";
    String INSTALL_TYPE = "__INSTALL_TYPE__";
    String REQ_BODY = "__REQ_BODY__";
    String TRACK_METHOD = "__TRACK_METHOD__";
    String PRICE = "__PRICE__";
    String PRICE_RS = "__PRICE_RS__";
}
