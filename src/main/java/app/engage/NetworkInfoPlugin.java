/*
 * Serves the Flutter network_info channel. On attach it builds a CoreHelper from the Wi-Fi and
 * connectivity system services and registers itself as the channel's handler. Each call reads the
 * IP address from that helper, and "wifiSubmask" parses the address back into an InetAddress to
 * derive the mask.
 */
package app.engage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.net.InetAddress;

/**
 * The network info plugin: answers the Flutter side's Wi-Fi IP address and subnet mask from the
 * device's WifiManager and ConnectivityManager (CoreHelper kind 10).
 */
public final class NetworkInfoPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler {
    public static final String CHANNEL = "dev.fluttercommunity.plus/network_info";
    private CoreHelper networkInfo;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        Context context = binding.getApplicationContext();
        networkInfo = new CoreHelper((WifiManager) context.getSystemService(Context.WIFI_SERVICE),
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        new MethodChannel(binding.getBinaryMessenger(), CHANNEL).setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        try {
            switch (call.method) {
                case "wifiIPAddress":
                    result.success(networkInfo.getIpAddress());
                    break;
                case "wifiSubmask":
                    String ipAddress = networkInfo.getIpAddress();
                    // A missing address answers null rather than an error. getByName on an IP
                    // literal only checks its form and does no lookup.
                    result.success(ipAddress == null ? null : CoreHelper.getSubnetMask(InetAddress.getByName(ipAddress)));
                    break;
                // Any other method name is answered as not implemented.
                default:
                    result.notImplemented();
            }
        } catch (Exception e) {
            // Any exception from either lookup becomes an error with code "network_info". Its
            // message may be null, and no details are sent.
            result.error("network_info", e.getMessage(), null);
        }
    }
}
