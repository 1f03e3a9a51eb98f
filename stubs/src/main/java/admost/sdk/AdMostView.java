// Stand-in for AdMost's native ad view: there is no ad network. load() inflates the binder's layout
// and, as a network would, reports to the listener LOAD_MILLIS later: onFail(ERROR_NO_AD_UNIT) for an
// empty ad unit id, else onReady. A click on the view reports onClick.
package admost.sdk;

import admost.sdk.listener.AdMostViewListener;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

public class AdMostView {
    public static final long LOAD_MILLIS = 500;
    public static final int ERROR_NO_AD_UNIT = 400;
    public static final String NETWORK = "ADMOST";
    private final Activity activity;
    private final String adUnitId;
    private final AdMostViewBinder binder;
    private AdMostViewListener listener;
    private View view;
    private boolean destroyed;

    public AdMostView(Activity activity, String adUnitId, AdMostViewListener listener, AdMostViewBinder binder) {
        this.activity = activity;
        this.adUnitId = adUnitId;
        this.listener = listener;
        this.binder = binder;
    }

    public void load() {
        view = LayoutInflater.from(activity).inflate(binder.layoutId, null);
        view.setOnClickListener(v -> {
            if (!destroyed) {
                listener.onClick(NETWORK);
            }
        });
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (destroyed) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                listener.onFail(ERROR_NO_AD_UNIT);
            } else {
                listener.onReady(NETWORK, 0, view);
            }
        }, LOAD_MILLIS);
    }

    public void setListener(AdMostViewListener listener) {
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public int getHeight() {
        return view == null ? 0 : view.getHeight();
    }

    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
