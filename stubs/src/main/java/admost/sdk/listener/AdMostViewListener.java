// Stand-in for AdMost's AdMostViewListener: what a native ad view reports.
package admost.sdk.listener;

import android.view.View;

public interface AdMostViewListener {
    void onFail(int errorCode);

    void onReady(String network, int ecpm, View adView);

    void onClick(String network);
}
