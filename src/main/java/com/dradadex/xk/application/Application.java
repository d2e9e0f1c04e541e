package com.dradadex.xk.application;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 应用入口，保存全局 Context 和应用的默认 SharedPreferences
 */
public class Application extends android.app.Application {

    public static Application instance;
    public static Context context;
    public static SharedPreferences sharedPreferences;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
    }
}
