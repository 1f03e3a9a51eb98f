// Stand-in for Flutter's StandardMessageCodec: the stand-in messenger hands objects on as they are,
// so there is nothing to encode or decode.
package io.flutter.plugin.common;

public class StandardMessageCodec {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
