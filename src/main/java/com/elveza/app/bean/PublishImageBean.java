package com.elveza.app.bean;

/**
 * A picture picked for a post (PublishImageAdapter): its local path; an empty path is the add slot.
 */
public class PublishImageBean {
    private String path;

    public PublishImageBean(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
