/*
 * Declares one hook that takes a Context, a string and an ordered string map, and returns an
 * ordered string map; LinkedHashMap keeps insertion order.
 */
package com.hihonor.adsdk.base.report.params;

import android.content.Context;

import java.util.LinkedHashMap;

/**
 * 公共参数支持类
 */
public interface ReportParamsProvider {

    LinkedHashMap<String, String> buildParams(Context context, String str,
                                              LinkedHashMap<String, String> linkedHashMap);
}
