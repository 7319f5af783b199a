package com.elveza.zgwy.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 圈子动态 of the other version (/api/cultures/v1/getAll-circleList): posts with their author and counters;
 * itemType is set by the list that shows them.
 */
public class CircleBean {
    public List<data> datas;

    public static class data implements MultiItemEntity {
        public String nickName;
        public String icon;
        public String createTime;
        public String content;
        public List<String> imageOrVideosUrl;
        public int likeNo;
        public int commentNo;
        public int shareNo;
        public int itemType;

        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
