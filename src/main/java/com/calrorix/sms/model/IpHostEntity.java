/*
 * Cached description of a host or service: display name, description, ids, logo and background
 * locations, number, shop and VIP page, and flags for reply support, VIP and blocking. A timestamp
 * and an expiry decide whether the entry is stale. Only serviceDesc carries a SerializedName
 * annotation, and its value equals the field name. isExpires holds the only logic; every other
 * method reads or writes one field.
 */
package com.calrorix.sms.model;

import java.util.concurrent.TimeUnit;
import com.google.gson.annotations.SerializedName;


public class IpHostEntity {
    public String name;
    public String flag;
    @SerializedName("serviceDesc")
    public String serviceDesc;
    public String serviceId;
    public String logo;
    public String bg_url;
    public String logoPath;
    public long bitmap;
    public String number;
    public String shopId;
    public String vipPage;
    /**
     * Starts at 0 until set.
     */
    public int id = 0;
    public boolean support_reply;
    public boolean vip;
    /**
     * Milliseconds since the epoch, since isExpires subtracts it from System.currentTimeMillis().
     */
    public long timestamp;
    /**
     * 60 × 60 × 8 = 28,800 seconds; isExpires uses it when expires is 0.
     */
    private static final long DEFAULT_EXPIRES_SECONDS = 60 * 60 * 8;//default expires seconds 8h
    public boolean block;
    /**
     * Lifetime in seconds. A negative value never expires, 0 selects the 8-hour default, and a
     * positive value is used as given.
     */
    public long expires;

    public String getBg_url() {
        return this.bg_url;
    }

    public long getBitmap() {
        return this.bitmap;
    }

    public long getExpires() {
        return this.expires;
    }

    public String getFlag() {
        return this.flag;
    }

    public String getLogo() {
        return this.logo;
    }

    public String getLogoPath() {
        return this.logoPath;
    }

    public String getName() {
        return this.name;
    }

    public String getNumber() {
        return this.number;
    }

    public String getServiceDesc() {
        return this.serviceDesc;
    }

    public String getServiceId() {
        return this.serviceId;
    }

    public String getShopId() {
        return this.shopId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public String getVipPage() {
        return this.vipPage;
    }

    public boolean isBlock() {
        return this.block;
    }

    /**
     * Compares whole seconds since timestamp against the lifetime. Example: expires 0 and a
     * timestamp 9 hours ago gives 32,400,000 ms, which is 32,400 s; that exceeds 28,800, so the
     * result is true. At exactly 28,800 s the result is false, because the test is strictly
     * greater. toSeconds truncates, so 28,800.9 s also counts as 28,800. A timestamp in the future
     * gives a negative elapsed time and false.
     */
    public boolean isExpires() {
        long expiresSeconds = this.expires;
        if (expiresSeconds < 0) {
            return false;
        }
        if (expiresSeconds == 0) {
            expiresSeconds = DEFAULT_EXPIRES_SECONDS;
        }
        long elapsedMillis = System.currentTimeMillis() - this.timestamp;
        return TimeUnit.MILLISECONDS.toSeconds(elapsedMillis) > expiresSeconds;
    }

    public boolean isSupport_reply() {
        return this.support_reply;
    }

    public boolean isVip() {
        return this.vip;
    }

    public void setBg_url(String bg_url) {
        this.bg_url = bg_url;
    }

    public void setBitmap(long bitmap) {
        this.bitmap = bitmap;
    }

    public void setBlock(boolean block) {
        this.block = block;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public void setSupport_reply(boolean support_reply) {
        this.support_reply = support_reply;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVipPage(String vipPage) {
        this.vipPage = vipPage;
    }
}
