// Stand-in for Facebook Audience Network's AdSettings (com.facebook.ads, not served here):
// addTestDevice(String) adds a test device.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    private static final Set<String> testDevices = new HashSet<>();

    public static void addTestDevice(String deviceId) {
        testDevices.add(deviceId);
    }
}
