// Stand-in for the AppLovin SDK: its settings keep the test devices they were told.
package com.applovin.sdk;

import android.content.Context;

import java.util.List;

/**
 * Keeps one shared instance and ignores the context; its settings only hold the test device ids
 * set.
 */
public class AppLovinSdk {
    private static final AppLovinSdk instance = new AppLovinSdk();
    private final AppLovinSdkSettings settings = new AppLovinSdkSettings();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public static class AppLovinSdkSettings {
        private List<String> testDeviceAdvertisingIds = List.of();

        public List<String> getTestDeviceAdvertisingIds() {
            return testDeviceAdvertisingIds;
        }

        public void setTestDeviceAdvertisingIds(List<String> ids) {
            testDeviceAdvertisingIds = ids;
        }
    }
}
