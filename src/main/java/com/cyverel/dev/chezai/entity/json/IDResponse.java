/*
 * Holds the parsed reply that lists home page ads: a status, a message and a list of entries.
 */
package com.cyverel.dev.chezai.entity.json;

import java.util.List;

/**
 * 首页广告
 */
public class IDResponse {

    private String stat;
    private String message;
    private List<IDS> data;

    public String getStat() {
        return stat;
    }

    public String getMessage() {
        return message;
    }

    public List<IDS> getData() {
        return data;
    }

    /**
     * Each entry has a numeric ad id, an address for its media and an address for its target.
     */
    public class IDS {
        private int adId;
        private String mediaUrl;
        private String adUrl;

        public int getAdId() {
            return adId;
        }

        public String getMediaUrl() {
            return mediaUrl;
        }

        public String getAdUrl() {
            return adUrl;
        }
    }
}
