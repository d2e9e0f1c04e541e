/*
 * On process start, publishes the Application, its application Context and the default
 * SharedPreferences as static fields for code that has no Context of its own, then installs a
 * crash handler. These fields are set in onCreate, so they are null until it runs.
 */
package com.dradadex.xk.application;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Process;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dradadex.app.activity.tools.DebugActivity;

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
        // The application Context lives as long as the process, so holding it statically does not
        // keep an Activity alive.
        context = getApplicationContext();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // 崩溃时带着堆栈在新任务中打开 DebugActivity，再像系统一样结束进程
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            // The stack trace goes in under the extra key that DebugActivity.stringDecrypt returns
            // for 105.
            startActivity(new Intent(this, DebugActivity.class)
                    .putExtra(DebugActivity.stringDecrypt("", 105), Log.getStackTraceString(throwable))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            Process.killProcess(Process.myPid());
        });
    }
}
