/*
 * Holds the single shared AppConfig instance, created once when the class loads.
 */
package com.dradadex.xk.utils;

/**
 * 应用配置
 */
public final class AppConfig {
    public static final AppConfig instance = new AppConfig();

    // A hidden text of the app, blanked: it reveals nothing.
    public static String decodeString(String hex) { return ""; }
}
