// Stand-in for citypicker's CityConfig (com.lljjcoder, not served): the picker's settings. The
// stand-in picks a province and a city from two lists, so the district and cyclic settings are
// accepted and have no effect.
package com.lljjcoder.citywheel;

public class CityConfig {
    /**
     * Only PRO_CITY exists in this stub; citypicker's WheelType also has PRO and PRO_CITY_DIS.
     */
    public enum WheelType {
        PRO_CITY
    }

    private String title = "";
    private int visibleItems = 5;
    private String defaultProvinceName;
    private String defaultCityName;
    private int customItemLayout;
    private int customItemTextViewId;
    private boolean showGAT;

    public String getTitle() {
        return title;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public String getDefaultProvinceName() {
        return defaultProvinceName;
    }

    public String getDefaultCityName() {
        return defaultCityName;
    }

    /** Row layout id. */
    public int getCustomItemLayout() {
        return customItemLayout;
    }

    /** Id of the row's TextView. */
    public int getCustomItemTextViewId() {
        return customItemTextViewId;
    }

    /** Whether Hong Kong, Macao and Taiwan are listed. */
    public boolean isShowGAT() {
        return showGAT;
    }

    public static class Builder {
        private final CityConfig config = new CityConfig();

        public Builder title(String title) {
            config.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            config.visibleItems = count;
            return this;
        }

        public Builder province(String name) {
            config.defaultProvinceName = name;
            return this;
        }

        public Builder city(String name) {
            config.defaultCityName = name;
            return this;
        }

        public Builder district(String name) {
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            return this;
        }

        /**
         * The type is dropped: this stub always shows a province list and a city list, which
         * matches citypicker only for PRO_CITY.
         */
        public Builder setCityWheelType(WheelType type) {
            return this;
        }

        public Builder setCustomItemLayout(int layoutId) {
            config.customItemLayout = layoutId;
            return this;
        }

        public Builder setCustomItemTextViewId(int textViewId) {
            config.customItemTextViewId = textViewId;
            return this;
        }

        public Builder setShowGAT(boolean showGAT) {
            config.showGAT = showGAT;
            return this;
        }

        public CityConfig build() {
            return config;
        }
    }
}
