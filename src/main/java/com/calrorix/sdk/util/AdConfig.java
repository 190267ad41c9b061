/*
 * Holds three advertising settings, a record time, a pass-through rate and a request timeout, as a
 * mutable value object with no validation. The constructor fills all three, and each getter and
 * setter reads or writes a single field.
 */
package com.calrorix.sdk.util;

import unnamed.ApiMarker;

/**
 * 投放相关配置信息
 */
@ApiMarker
public class AdConfig {

    /**
     * 上报时间
     */
    private long recordTime;

    /**
     * 广告透传比例
     */
    private double adPassRate;

    /**
     * 广告投放请求超时时间
     */
    private long adPassRequestTimeout;

    /**
     * 构建广告配置信息
     *
     * @param recordTime 上报时间
     * @param adRequest  广告透传比例
     * @param timeout    广告请求超时时间
     */
    public AdConfig(long recordTime, double adRequest, long timeout) {
        this.recordTime = recordTime;
        // The parameter named adRequest is the pass-through rate; it is stored unchecked, so any
        // double, including a negative value or NaN, is kept as given.
        this.adPassRate = adRequest;
        this.adPassRequestTimeout = timeout;
    }

    public long getAdPassRequestTimeout() {
        return adPassRequestTimeout;
    }

    /**
     * Reads the field adPassRate; the accessor pair uses the longer name adPassThroughRate for the
     * same value.
     */
    public double getAdPassThroughRate() {
        return adPassRate;
    }

    public long getRecordTime() {
        return recordTime;
    }

    public void setAdPassRequestTimeout(long adPassRequestTimeout) {
        this.adPassRequestTimeout = adPassRequestTimeout;
    }

    public void setAdPassThroughRate(double adPassThroughRate) {
        this.adPassRate = adPassThroughRate;
    }

    public void setRecordTime(long recordTime) {
        this.recordTime = recordTime;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, and the rate is labelled adPassThroughRate after its
        // accessor rather than after the field.
        return "AdConfig{" +
                "recordTime=" + recordTime +
                ", adPassThroughRate=" + adPassRate +
                ", adPassRequestTimeout=" + adPassRequestTimeout +
                '}';
    }
}
