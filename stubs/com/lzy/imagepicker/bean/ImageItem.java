// Stand-in for the ImagePicker library (com.lzy.imagepicker): one picked image, by its path (local file or URL).
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;

    public ImageItem(String path) {
        this.path = path;
    }
}
