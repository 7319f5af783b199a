package com.elveza.app.bean;

/**
 * 志愿者服务承诺书 (/api/Commitments/v1/pc-getCommitment): its title and html content.
 */
public class VolunteerBean {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
