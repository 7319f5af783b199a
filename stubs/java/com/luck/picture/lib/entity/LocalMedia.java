// Stand-in for PictureSelector 2.x (not served by the registry): one picked file.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    /**
     * The stand-in does not recompress: the compressed file is the picked file.
     */
    public String getCompressPath() {
        return path;
    }
}
