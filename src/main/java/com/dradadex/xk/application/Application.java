package com.dradadex.xk.application;

import android.content.Context;

/**
 * 应用入口，保存全局 Context
 */
public class Application extends android.app.Application {

    public static Application instance;
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        context = getApplicationContext();
    }
}
