// Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk): reads what a photo shows from a text file beside it and answers on the main thread.
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.OcrRequestParams;
import com.baidu.ocr.sdk.model.OcrResponseResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The text of a photo lives in the file at the photo's path plus ".txt" (UTF-8), one item a line:
 * "key=value" for a labelled field, any other line for plain text; blank lines are skipped. With
 * no such file, or without what the kind of document needs, onError gets an OCRError.
 * <ul>
 * <li>ID card: keys 姓名, 性别, 民族, 出生, 住址, 公民身份号码 (front; needs 姓名) and 签发机关, 签发日期,
 * 失效日期 (back; needs 签发机关), dates as yyyyMMdd.</li>
 * <li>Driving licence: every field line, answered as
 * {"words_result":{"证号":{"words":"..."},...},"words_result_num":n}; the front page uses 证号, 姓名,
 * 性别, 国籍, 住址, 出生日期, 初次领证日期, 准驾车型, 有效期限 and 至 (or 有效起始日期).</li>
 * <li>General text: every line, a field line with key and value run together, answered as
 * {"words_result":[{"words":"..."},...],"words_result_num":n}.</li>
 * </ul>
 * For example, beside the front of an ID card:
 * <pre>
 * 姓名=张三
 * 性别=男
 * 民族=汉
 * 出生=19900115
 * 住址=贵州省贵阳市观山湖区长岭北路1号
 * 公民身份号码=520102199001151232
 * </pre>
 */
public class OCR {
    /**
     * Error code when the photo shows nothing the kind of document needs.
     */
    private static final int ERROR_NOTHING_RECOGNISED = 1;
    private static OCR instance;
    private final String packageName;
    private AccessToken token;

    private OCR(Context context) {
        packageName = context.getPackageName();
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) {
            instance = new OCR(context.getApplicationContext());
        }
        return instance;
    }

    public String getLicense() {
        return "local:" + packageName;
    }

    /**
     * There is no server to ask, so the token is made here and kept until release().
     */
    public void initAccessToken(final OnResultListener<AccessToken> listener, Context context) {
        if (token == null) {
            token = new AccessToken(UUID.randomUUID().toString().replace("-", ""));
        }
        answer(listener, token);
    }

    public void recognizeIDCard(IDCardParams params, OnResultListener<IDCardResult> listener) {
        boolean back = "back".equals(params.getIdCardSide());
        Map<String, String> fields = fields(lines(params.getImageFile()));
        if (fields.containsKey(back ? "签发机关" : "姓名")) {
            answer(listener, new IDCardResult(fields));
        } else {
            fail(listener, back ? "未识别到身份证反面" : "未识别到身份证正面");
        }
    }

    public void recognizeDrivingLicense(OcrRequestParams params, OnResultListener<OcrResponseResult> listener) {
        Map<String, String> fields = fields(lines(params.getImageFile()));
        if (fields.isEmpty()) {
            fail(listener, "未识别到驾驶证");
            return;
        }
        JsonObject words = new JsonObject();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            JsonObject word = new JsonObject();
            word.addProperty("words", field.getValue());
            words.add(field.getKey(), word);
        }
        JsonObject json = new JsonObject();
        json.add("words_result", words);
        json.addProperty("words_result_num", fields.size());
        answer(listener, new OcrResponseResult(json.toString()));
    }

    public void recognizeGeneralBasic(GeneralBasicParams params, OnResultListener<GeneralResult> listener) {
        List<String> lines = lines(params.getImageFile());
        if (lines.isEmpty()) {
            fail(listener, "未识别到文字");
            return;
        }
        JsonArray words = new JsonArray();
        for (String line : lines) {
            JsonObject word = new JsonObject();
            word.addProperty("words", line.replaceFirst("=", ""));
            words.add(word);
        }
        JsonObject json = new JsonObject();
        json.add("words_result", words);
        json.addProperty("words_result_num", lines.size());
        answer(listener, new GeneralResult(json.toString()));
    }

    public void release() {
        token = null;
    }

    private <T> void answer(final OnResultListener<T> listener, final T result) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private void fail(final OnResultListener<?> listener, String message) {
        final OCRError error = new OCRError(ERROR_NOTHING_RECOGNISED, message);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    /**
     * The non-blank lines of the file beside the photo; none when there is no such file.
     */
    private static List<String> lines(File photo) {
        List<String> lines = new ArrayList<>();
        File text = photo == null ? null : new File(photo.getPath() + ".txt");
        if (text == null || !text.isFile()) {
            return lines;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(text), "UTF-8"))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.trim().isEmpty()) {
                    lines.add(line.trim());
                }
            }
        } catch (IOException e) {
            lines.clear();
        }
        return lines;
    }

    private static Map<String, String> fields(List<String> lines) {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String line : lines) {
            int split = line.indexOf('=');
            if (split > 0) {
                fields.put(line.substring(0, split).trim(), line.substring(split + 1).trim());
            }
        }
        return fields;
    }
}
