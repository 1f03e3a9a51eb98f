// Stand-in for the AdMost Flutter plugin's event names, as its Dart side listens for them.
package com.admost.admost_flutter_plugin;

public class AdmostAdEvents {
    public static final String failedToLoad = "failedToLoad";
    public static final String loaded = "loaded";
    public static final String clicked = "clicked";
}
