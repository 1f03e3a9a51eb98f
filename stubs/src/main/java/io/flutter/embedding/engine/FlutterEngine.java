// Stand-in for Flutter's FlutterEngine: there is no Dart VM. It holds the messenger that joins the
// channels of this side to the Dart side, and makes platform views from the registered factories
// when the Dart side asks for them.
package io.flutter.embedding.engine;

import android.view.View;
import android.view.ViewGroup;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;
import java.util.Map;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController;

    /**
     * Takes the view that hosts platform views; Flutter's FlutterEngine is built from a Context.
     */
    public FlutterEngine(ViewGroup flutterView) {
        platformViewsController = new PlatformViewsController(flutterView);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }

    public static class DartExecutor {
        private final BinaryMessenger binaryMessenger = new BinaryMessenger();

        public BinaryMessenger getBinaryMessenger() {
            return binaryMessenger;
        }
    }

    public static class PlatformViewsController {
        private final Map<String, PlatformViewFactory> factories = new HashMap<>();
        private final ViewGroup flutterView;

        PlatformViewsController(ViewGroup flutterView) {
            this.flutterView = flutterView;
        }

        // The controller is its own registry here.
        public PlatformViewsController getRegistry() {
            return this;
        }

        public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
            return factories.putIfAbsent(viewType, factory) == null;
        }

        // What the Dart side's platform view widget asks for: the view is made and shown on screen.
        public View createView(int id, String viewType, Object creationParams) {
            View view = factories.get(viewType).create(flutterView.getContext(), id, creationParams).getView();
            flutterView.addView(view);
            return view;
        }
    }
}
