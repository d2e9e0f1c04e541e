/*
 * Sets up the storage shadows before the app's own onCreate, so the app's start-up code already
 * finds storage mounted with free space.
 */
package com.dradadex.host;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * The app's Application on a device's storage, for the start host and the tests (robolectric.properties): external
 * storage is mounted with room to spare, where Robolectric reports it unmounted with 0 bytes free.
 */
public class DeviceApplication extends com.dradadex.xk.application.Application {

    @Override
    public void onCreate() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The counts are total, free and available blocks: 1,048,576 in all, with 524,288 free and
        // 524,288 available.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory().getParentFile(), 1 << 20, 1 << 19, 1 << 19);
        super.onCreate();
    }
}
