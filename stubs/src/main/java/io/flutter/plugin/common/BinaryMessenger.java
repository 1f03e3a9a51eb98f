// Stand-in for Flutter's BinaryMessenger: it routes method calls by channel name, as objects rather
// than encoded bytes. A call sent from the Dart side reaches the handler set for its channel, and its
// reply reaches the caller; invokeMethod on this side reaches the Dart side's listener.
package io.flutter.plugin.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiConsumer;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new ConcurrentHashMap<>();
    private volatile BiConsumer<String, MethodCall> dart = (channel, call) -> { };

    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void invokeDart(String channel, MethodCall call) {
        dart.accept(channel, call);
    }

    // The Dart side: it listens for what this side invokes, with the channel's name.
    public void setDartListener(BiConsumer<String, MethodCall> listener) {
        dart = listener;
    }

    // The Dart side calls a method; a channel that no handler serves answers notImplemented.
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
