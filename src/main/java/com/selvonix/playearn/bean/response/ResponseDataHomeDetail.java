/*
 * Holds the home page answer as four separate lists, each parsed by Gson from the JSON array under
 * the field's own name: banners, tiles below the banner, pushed messages and task types. The items
 * are plain value holders with only getters, so they are read-only once parsed. A key missing from
 * the answer leaves its list null.
 */
package com.selvonix.playearn.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * Gson bean: the data of v1/getHomePageDetail.
 */
public class ResponseDataHomeDetail implements Serializable {
    private List<HomeDetailBanner> homeBanner;
    private List<HomeDetailBelowBanner> homeBelowBanner;
    private List<HomeDetailPushInfoEntry> pushInfo;
    private List<TaskTypeListEntry> typeList;

    public List<HomeDetailBanner> getHomeBanner() {
        return homeBanner;
    }

    public List<HomeDetailBelowBanner> getHomeBelowBanner() {
        return homeBelowBanner;
    }

    public List<HomeDetailPushInfoEntry> getPushInfo() {
        return pushInfo;
    }

    public List<TaskTypeListEntry> getTypeList() {
        return typeList;
    }

    public static class HomeDetailBanner implements Serializable {
        /**
         * PUtils.getImageUrl accepts show_image either as a path relative to the CDN, which it
         * turns into a full URL, or as an http or https URL, which it returns as it is.
         */
        private String show_image;
        private String go_url;

        public String getShow_image() {
            return show_image;
        }

        public String getGo_url() {
            return go_url;
        }
    }

    public static class HomeDetailBelowBanner implements Serializable {
        private String id;
        private String show_image;

        public String getId() {
            return id;
        }

        public String getShow_image() {
            return show_image;
        }
    }

    public static class HomeDetailPushInfoEntry implements Serializable {
        private String msg_info;

        public String getMsg_info() {
            return msg_info;
        }
    }

    public static class HomeDetailTaskTypeEntry implements Serializable {
    }

    public static class TaskTypeListEntry implements Serializable {
        private String id;
        /**
         * ext_id and id both stay text, so a numeric comparison needs PUtils.String2Int, which
         * gives 0 for non-numbers and the whole part of a decimal.
         */
        private String ext_id;
        private String home_status;
        private String title;
        private String subtitle;
        private String show_images;

        public String getId() {
            return id;
        }

        public String getExt_id() {
            return ext_id;
        }

        public String getHome_status() {
            return home_status;
        }

        public String getTitle() {
            return title;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public String getShow_images() {
            return show_images;
        }
    }
}
