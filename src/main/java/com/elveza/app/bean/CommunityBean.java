package com.elveza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 公益活动 / 党建 list page (/api/createCulture/v1/pcOrApp-frontCreateCultureList): objects.datas holds
 * the entries grouped by time, each group's entries in createCultureList.
 */
public class CommunityBean implements Serializable {

    public List<Group> datas;

    public static class Group implements Serializable {
        public String time;
        public List<community> createCultureList;
    }

    public static class community implements Serializable {
        public String id;
        public String title;
        public String cover;
        public String type;
        public String releaseName;
        public String releaseTime;
        public int isCollect;
    }
}
