// Stand-in for the Flutter engine's io.flutter.view.FlutterCallbackInformation. The engine looks a
// callback handle up in the Dart VM's callback table; with no Dart VM here that table is empty.
package io.flutter.view;

public final class FlutterCallbackInformation {
    private FlutterCallbackInformation() {
    }

    /** Null: no Dart callback is registered without a Dart VM. */
    public static FlutterCallbackInformation lookupCallbackInformation(long handle) {
        return null;
    }
}
