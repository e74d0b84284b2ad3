// Stand-in for Facebook Audience Network's obfuscated ad settings class e (com.facebook.ads, not
// served here): a(String) adds a test device.
package com.facebook.ads;

import java.util.HashSet;
import java.util.Set;

public class e {
    private static final Set<String> testDevices = new HashSet<>();

    public static void a(String deviceId) {
        testDevices.add(deviceId);
    }
}
