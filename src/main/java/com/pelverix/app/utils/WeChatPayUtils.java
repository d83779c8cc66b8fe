/*
 * Declares an empty class with no fields or methods.
 */
package com.pelverix.app.utils;

public class WeChatPayUtils {
}
