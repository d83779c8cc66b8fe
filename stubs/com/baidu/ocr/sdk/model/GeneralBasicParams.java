// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.model): the photo to read all text lines from.
package com.baidu.ocr.sdk.model;

public class GeneralBasicParams extends OcrRequestParams {
}
