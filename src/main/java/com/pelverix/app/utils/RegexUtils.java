package com.pelverix.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.pelverix.app.R;
import com.pelverix.app.widget.NetworkDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 输入校验 and a few small helpers for showing numbers, dialling and the keyboard.
 */
public class RegexUtils {

    private static final int[] ID_CARD_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CARD_CHECK_CODES = "10X98765432";

    /**
     * 手机号: 11 digits starting with 13-19.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 密码为6~16位字母或数字组成
     */
    public static boolean isPassword(String password) {
        return password != null && password.matches("[A-Za-z0-9]{6,16}");
    }

    /**
     * 邮政编码: 6 digits.
     */
    public static boolean isZipNO(String zip) {
        return zip != null && zip.matches("\\d{6}");
    }

    /**
     * 座机号码: a 7 or 8 digit number, optionally after an area code such as 010- or 0571.
     */
    public static boolean isFixedPhone(String phone) {
        return phone != null && phone.matches("(0\\d{2,3}-?)?\\d{7,8}");
    }

    /**
     * 18位身份证号: area code, a plausible birth date, and the check digit (mod 11, X for 10).
     */
    public static boolean isRealIDCard(String idCard) {
        if (idCard == null || !idCard.matches("[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_CARD_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CARD_CHECK_CODES.charAt(sum % 11);
    }

    /**
     * 身份证过滤: lets through digits, and X (x is made upper case) only as the 18th character.
     */
    public static InputFilter idCardEntryRules(EditText editText) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder accepted = new StringBuilder();
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    if (c >= '0' && c <= '9') {
                        accepted.append(c);
                    } else if ((c == 'X' || c == 'x') && dstart + accepted.length() == 17) {
                        accepted.append('X');
                    }
                }
                return TextUtils.equals(accepted, source.subSequence(start, end)) ? null : accepted;
            }
        };
    }

    /**
     * Hides the middle four digits of an 11-digit phone number: 13812345678 -> 138****5678.
     * Other text is returned as it is.
     */
    public static String setTingPhone(String phone) {
        return phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    /**
     * Shows only the last four digits of a card number: **** **** **** 1234.
     */
    public static String getHideBankCardNum(String cardNo) {
        if (cardNo == null || cardNo.length() <= 4) {
            return cardNo;
        }
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /**
     * Empty or non-numeric text gives 0.
     */
    public static double toDouble(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * Money with two decimals, rounded half up: 12.345 -> "12.35". NaN and infinity show "0.00".
     */
    public static String toDecimal(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value)) {
            return "0.00";
        }
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Dials at once, so CALL_PHONE must already be granted.
     */
    public static void callPhone(Context context, String phone) {
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens this app's page in the system settings, where a refused permission can be turned on.
     */
    public static void goAppDetailSettingIntent(Context context, String reason) {
        LogUtils.i("去设置开启权限：" + reason);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 无网络提示, closed with its one button.
     */
    public static void showNetworkDialog(Context context) {
        final NetworkDialog dialog = NetworkDialog.getInstance(context);
        dialog.setConfirmButton("确定", new NetworkDialog.onConfirmListener() {
            @Override
            public void OnClick() {
                dialog.dismiss();
            }
        });
        dialog.showDialog(context.getString(R.string.error_network), true);
    }

    public static void showKeyboard(Context context, EditText editText) {
        KeyBordUtil.showSoftKeyboard(editText);
    }
}
