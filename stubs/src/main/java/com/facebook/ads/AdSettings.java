// Stand-in for Facebook Audience Network's AdSettings: it keeps the test devices it was told.
package com.facebook.ads;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class AdSettings {
    private static final Set<String> testDevices = new CopyOnWriteArraySet<>();

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }

    public static Set<String> getTestDevices() {
        return testDevices;
    }
}
