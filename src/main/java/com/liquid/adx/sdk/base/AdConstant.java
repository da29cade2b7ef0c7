/*
 * Process-wide mutable flags, both true unless code sets them otherwise.
 */
package com.liquid.adx.sdk.base;

public class AdConstant {
    public static boolean isAdFullWidth = true;
    public static boolean isAdAutoHeight = true;
}
