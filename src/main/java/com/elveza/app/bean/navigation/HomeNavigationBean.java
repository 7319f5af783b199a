/*
 * Mirrors the whole navigation reply, the state code plus the entries. The getters and setters let
 * fastjson fill the private fields.
 */
package com.elveza.app.bean.navigation;

import java.util.List;

/**
 * 导航 (/api/navigation/v1/pcOrAppOrWeixin-getNavigation), the whole reply read by fastjson: each
 * entry's urls is a JSON string holding its androidUrl.
 */
public class HomeNavigationBean {

    /**
     * The reply's own status code, which is kept alongside the entries.
     */
    private int state;
    private List<NavigationBean> objects;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<NavigationBean> getObjects() {
        return objects;
    }

    public void setObjects(List<NavigationBean> objects) {
        this.objects = objects;
    }

    public static class NavigationBean {
        private String name;
        /**
         * A raw JSON string, not a parsed object: to reach an entry's androidUrl, a caller has to
         * parse this string a second time.
         */
        private String urls;
        private IconsBean icons;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUrls() {
            return urls;
        }

        public void setUrls(String urls) {
            this.urls = urls;
        }

        public IconsBean getIcons() {
            return icons;
        }

        public void setIcons(IconsBean icons) {
            this.icons = icons;
        }
    }

    /**
     * Nested icon object of an entry.
     */
    public static class IconsBean {
        /**
         * Only this one icon field is mapped; any other keys in the icons object are not read into
         * this bean.
         */
        private String icon2X;

        public String getIcon2X() {
            return icon2X;
        }

        public void setIcon2X(String icon2X) {
            this.icon2X = icon2X;
        }
    }
}
