package com.elveza.app.bean;

import java.util.List;

/**
 * 我的文化品牌报名 (/api/accounts/v1/get-myCulApply, datas): one culture brand application a row.
 */
public class CultureBean {

    public List<culture> datas;

    public static class culture {
        public String title;
        public String cover;
        public String cover2;
        public String address;
        public String time;
        public String clubName;
        public String contact;
        public String tel;
        public String deptment;
        public String hourLong;
        /** 0, 1, 2 审核中; 100 审核通过; 101 驳回. */
        public int auditState;
    }
}
