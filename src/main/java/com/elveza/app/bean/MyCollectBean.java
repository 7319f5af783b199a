/*
 * Holds the parsed collections. Each DatasBean pairs a collectionTime label with that day's
 * MyCollectionInfoBean entries. Entries are MultiItemEntity rows of type TYPE_CONTENT and sit
 * under MyCollectTimeBean headers of type TYPE_LEVEL_0. The header's isChecked covers a whole day,
 * while each entry's checked covers one item. Only checked can be written; every parsed field is
 * read-only.
 */
package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.elveza.app.adapter.MyCollectAdapter;

import java.util.List;

/**
 * 我的收藏 (/api/accounts/v1/pcOrApp-getMyCollection): collections grouped by collection day.
 */
public class MyCollectBean {

    private List<DatasBean> datas;

    public List<DatasBean> getDatas() {
        return datas;
    }

    public static class DatasBean {

        private String collectionTime;
        private List<MyCollectionInfoBean> myCollectionInfo;

        public String getCollectionTime() {
            return collectionTime;
        }

        public List<MyCollectionInfoBean> getMyCollectionInfo() {
            return myCollectionInfo;
        }

        public static class MyCollectionInfoBean implements MultiItemEntity {

            /**
             * The collection record id (what delMyCollection takes).
             */
            private String id;
            /**
             * The collected object and its type code (ModelSkipTool).
             */
            private String objectId;
            private int collectionType;
            private String title;
            private String address;
            private String logoUrl;
            /**
             * The collection count as an int, 0 when the response omits it.
             */
            private int collectNo;
            /**
             * Ticked for deletion in manage mode (local only).
             */
            private transient boolean checked;

            public String getId() {
                return id;
            }

            public String getObjectId() {
                return objectId;
            }

            public int getCollectionType() {
                return collectionType;
            }

            public String getTitle() {
                return title;
            }

            public String getAddress() {
                return address;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public int getCollectNo() {
                return collectNo;
            }

            /**
             * Nothing here links this flag to the header's isChecked, so ticking a day does not by
             * itself tick the entries under it.
             */
            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }

            @Override
            public int getItemType() {
                // Must differ from TYPE_LEVEL_0, the header code, so entries and day headers get
                // separate layouts.
                return MyCollectAdapter.TYPE_CONTENT;
            }
        }
    }
}
