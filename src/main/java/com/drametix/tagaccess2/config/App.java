/*
 * Application subclass whose only addition is a process-wide static raw list, sharedList; onCreate
 * does nothing beyond the superclass.
 */
package com.drametix.tagaccess2.config;

import android.app.Application;

import java.util.ArrayList;

public class App extends Application {
    public static final ArrayList sharedList = new ArrayList();

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
