// Stand-in for ImagePicker by jeasonlzy (com.lzy.imagepicker, not served by the registry): one picked
// image (its file path).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;
}
