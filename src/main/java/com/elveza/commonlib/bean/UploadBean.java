package com.elveza.commonlib.bean;

/**
 * One uploaded file (/api/publics/v2/upload-imageOrVideo): the path to send back in later requests.
 */
public class UploadBean {

    private String relativePath;
    private String thumbnail;

    public String getRelativePath() {
        return relativePath;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
