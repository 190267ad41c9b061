/*
 * Holds one card: two codes, a category, a title, a subtitle pair and an ordered list of key/value
 * pairs. Cards are made through a fluent Builder, and the private constructor reads the collected
 * values through the Builder's static getters. Lookups scan the pair list by key, and adjust
 * derives a new card that keeps the identifying fields but swaps the subtitle and the pairs.
 */
package com.calrorix.sms.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class TedCard {

    /**
     * Shared placeholder with every reference field null, from 0 and msgType 1; msgType and
     * scheduleInfo are public and writable, so writing them changes this one instance for every
     * user.
     */
    public static final TedCard empty = new TedCard(null, null, null, null, null, null);

    public final String code;

    public final String secondCode;

    public final String category;

    public final String title;

    public final TedKV subTitle;

    public final List<TedKV> kvList;

    public final int from;

    public int msgType = 1;

    public ScheduleInfo scheduleInfo;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Called only by empty; it fixes from at 0, while a builder card defaults to -1.
     */
    private TedCard(String code,
            String secondCode,
            String category,
            String title,
            TedKV subTitle,
            List<TedKV> kvList) {
        this.secondCode = secondCode;
        this.code = code;
        this.category = category;
        this.title = title;
        this.subTitle = subTitle;
        this.kvList = kvList;
        this.from = 0;
    }

    private TedCard(Builder builder) {
        this.secondCode = Builder.getSecondCode(builder);
        this.code = Builder.getCode(builder);
        this.category = Builder.getCategory(builder);
        this.title = Builder.getTitle(builder);
        this.subTitle = Builder.getSubTitle(builder);
        // The card keeps the builder's own list rather than a copy, so addKV calls on the same
        // builder after build also change this card's kvList.
        this.kvList = Builder.getKvList(builder);
        this.from = Builder.getFrom(builder);
    }

    public static final class Builder {
        private String secondCode;
        private String code;
        private String category;
        private String title;
        private TedKV subTitle;
        private List<TedKV> kvList;
        /**
         * Stays -1 unless withFrom is called; adjust carries from over unchanged.
         */
        private int from = -1;

        private Builder() {
            this.kvList = new ArrayList<>();
        }

        public Builder withSecondCode(String secondCode) {
            this.secondCode = secondCode;
            return this;
        }

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }


        public Builder withCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder withTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder withSubTitle(String k, String v) {
            this.subTitle = TedKV.create(k, v);
            return this;
        }

        public Builder withSubTitle(TedKV kv) {
            this.subTitle = kv;
            return this;
        }

        public Builder withFrom(int from) {
            this.from = from;
            return this;
        }

        public Builder addKV(TedKV tedKV) {
            this.kvList.add(tedKV);
            return this;
        }

        public Builder addKVs(List<TedKV> tedKVs) {
            this.kvList.addAll(tedKVs);
            return this;
        }

        /**
         * Pairs are appended in the map's iteration order, after any pairs already added.
         */
        public Builder addKVMap(Map<String, String> kvs) {
            for (Map.Entry<String, String> entry : kvs.entrySet()) {
                this.kvList.add(TedKV.create(entry.getKey(), entry.getValue()));
            }
            return this;
        }

        public TedCard build() {
            return new TedCard(this);
        }

        public static String getSecondCode(Builder builder) {
            return builder.secondCode;
        }

        public static String getCode(Builder builder) {
            return builder.code;
        }

        public static String getCategory(Builder builder) {
            return builder.category;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static TedKV getSubTitle(Builder builder) {
            return builder.subTitle;
        }

        public static List<TedKV> getKvList(Builder builder) {
            return builder.kvList;
        }

        public static int getFrom(Builder builder) {
            return builder.from;
        }
    }

    /**
     * Linear scan that returns the first pair whose key equals the given key, so with duplicate
     * keys the earlier one wins; a null key or an empty list gives null.
     */
    public TedKV find(String key) {
        if (key == null) {
            return null;
        }

        if (kvList == null || kvList.size() == 0) {
            return null;
        }

        for (TedKV tedKV : kvList) {
            if (tedKV.key.equals(key)) {
                return tedKV;
            }
        }

        return null;
    }

    /**
     * Keys are tried in argument order, not list order: with pairs [b=2, a=1], find("a","b")
     * returns a=1 because a is checked first.
     */
    public TedKV find(String... key) {
        if (kvList == null || kvList.size() == 0) {
            return null;
        }

        for (String k : key) {
            TedKV kv = find(k);
            if (kv != null) {
                return kv;
            }
        }

        return null;
    }

    /**
     * Builds a new card with the same category, codes, from and title, but with subKv as subtitle
     * and only children as pairs. The old pairs are dropped, and msgType and scheduleInfo are not
     * copied, so they start at 1 and null.
     */
    public TedCard adjust(TedKV subKv, List<TedKV> children) {
        Builder builder = TedCard.newBuilder()
                .withCategory(this.category)
                .withCode(this.code)
                .withSecondCode(this.secondCode)
                .withFrom(this.from)
                .withTitle(this.title)
                .withSubTitle(subKv);

        if (children != null) {
            for (int i = 0; i < children.size(); i++) {
                builder.addKV(children.get(i));
            }
        }

        return builder.build();
    }
}
