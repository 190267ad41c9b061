package com.hihonor.adsdk.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Honor ad SDK's ad slot: what one request asks for. The builder may be built
 * several times; each build copies the current values.
 */
public final class AdSlot {
    private final String slotId;
    private final int renderType;
    private final String adContext;
    private final List<String> industryIds;
    private final int dataType;

    private AdSlot(Builder builder) {
        this.slotId = builder.slotId;
        this.renderType = builder.renderType;
        this.adContext = builder.adContext;
        this.industryIds = builder.industryIds == null
            ? Collections.<String>emptyList() : new ArrayList<>(builder.industryIds);
        this.dataType = builder.dataType;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getRenderType() {
        return renderType;
    }

    public String getAdContext() {
        return adContext;
    }

    public List<String> getIndustryIds() {
        return industryIds;
    }

    /**
     * 0 asks for ads, 1 for app data.
     */
    public int getDataType() {
        return dataType;
    }

    @Override
    public String toString() {
        return "AdSlot{slotId=" + slotId + ", renderType=" + renderType + ", dataType=" + dataType
            + ", industryIds=" + industryIds + ", adContext=" + adContext + "}";
    }

    public static final class Builder {
        private String slotId;
        private int renderType;
        private String adContext;
        private List<String> industryIds;
        private int dataType;

        public Builder setSlotId(String slotId) {
            this.slotId = slotId;
            return this;
        }

        public Builder setRenderType(int renderType) {
            this.renderType = renderType;
            return this;
        }

        public Builder setAdContext(String adContext) {
            this.adContext = adContext;
            return this;
        }

        public Builder setIndustryIds(List<String> industryIds) {
            this.industryIds = industryIds;
            return this;
        }

        public Builder setDataType(int dataType) {
            this.dataType = dataType;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
