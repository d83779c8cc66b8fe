// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): an ID card photo and which side it shows.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    private File imageFile;
    private String idCardSide;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    /**
     * "front" or "back".
     */
    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }

    /**
     * The fields come from a text file, so turning and compressing the photo change nothing.
     */
    public void setDetectDirection(boolean detectDirection) {
    }

    public void setImageQuality(int quality) {
    }
}
