// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): the text lines read from a photo, as JSON.
package com.baidu.ocr.sdk.model;

public class GeneralResult extends OcrResponseResult {

    public GeneralResult(String jsonRes) {
        super(jsonRes);
    }
}
