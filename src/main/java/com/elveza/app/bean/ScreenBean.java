/*
 * Holds the filter choices: venues and types as flat lists of key/value entries, and areas as an
 * object wrapping a nodes list of id/name pairs. Only VenuesBean has setters, so venue entries are
 * the only ones that can be built or edited in code.
 */
package com.elveza.app.bean;

import java.util.List;

/**
 * 筛选条件 (/api/publics/v1/get-queryParams): venues, types and areas offered in a list's filter bar.
 */
public class ScreenBean {

    private List<VenuesBean> venues;
    private List<TypesBean> types;
    private AreasBean areas;

    public List<VenuesBean> getVenues() {
        return venues;
    }

    public List<TypesBean> getTypes() {
        return types;
    }

    /**
     * Areas sit one level deeper than the other two: reading the nodes takes
     * getAreas().getNodes(), which throws NullPointerException when areas is null.
     */
    public AreasBean getAreas() {
        return areas;
    }

    public static class VenuesBean {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Carries an id besides key and value, unlike VenuesBean.
     */
    public static class TypesBean {

        private String id;
        private String key;
        private String value;

        public String getId() {
            return id;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    public static class AreasBean {

        private List<NodesBean> nodes;

        public List<NodesBean> getNodes() {
            return nodes;
        }

        public static class NodesBean {

            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
