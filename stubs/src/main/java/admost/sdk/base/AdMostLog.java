// Stand-in for AdMost's log: the line goes to Android's log.
package admost.sdk.base;

import android.util.Log;

public class AdMostLog {
    public static void i(String message) {
        Log.i("ADMOST", message);
    }
}
