// Stand-in for the host messaging app's linker API (not available outside the host).
package com.hihonor.linker.entry.model;

import android.graphics.drawable.Drawable;

/**
 * What the plug-in tells the host about a sender number: company name, subtitle, logo, VIP mark
 * and whether the number sends A2P (application to person) messages. The key is the number the
 * host caches it under.
 */
public class ComInfoData {
    private final String number;

    private String key;

    private String comName;

    private String subTitle;

    private Drawable logo;

    private boolean vip;

    private boolean a2P;

    public ComInfoData(String number) {
        this.number = number;
    }

    /**
     * The cache key is the number without spaces, dashes and brackets, so "+86 955-88" and
     * "+8695588" share one entry.
     */
    public void createKey() {
        key = number == null ? "" : number.replaceAll("[\\s\\-()]", "");
    }

    public String getNumber() {
        return number;
    }

    public String getKey() {
        return key;
    }

    public String getComName() {
        return comName;
    }

    public void setComName(String comName) {
        this.comName = comName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public Drawable getLogo() {
        return logo;
    }

    public void setLogo(Drawable logo) {
        this.logo = logo;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isA2P() {
        return a2P;
    }

    public void setA2P(boolean a2P) {
        this.a2P = a2P;
    }

    @Override
    public String toString() {
        return "ComInfoData{number=" + number + ", key=" + key + ", comName=" + comName + ", subTitle=" + subTitle
                + ", vip=" + vip + ", a2P=" + a2P + ", logo=" + (logo != null) + "}";
    }
}
