/*
 * Checks that the network-info channel reports the Wi-Fi IPv4 address and its subnet mask. The
 * test takes a real non-loopback IPv4 address of the machine running it and puts it, with a
 * link-local IPv6 address, on the link properties of a connected Wi-Fi network through Robolectric
 * shadows. It then calls wifiIPAddress and wifiSubmask over a MethodChannel and compares both
 * answers, in order, with values derived from that address.
 */
package app.engage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodChannel;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkInfoPluginTest {

    @Test
    public void wifiIpAddressAndSubnetMaskComeFromTheConnectedWifi() throws Exception {
        // The device joins Wi-Fi with an IPv6 address and an IPv4 one that this machine holds, whose
        // interface gives the mask.
        InterfaceAddress own = Collections.list(NetworkInterface.getNetworkInterfaces()).stream()
                .flatMap(i -> i.getInterfaceAddresses().stream())
                .filter(a -> !a.getAddress().isLoopbackAddress() && a.getAddress() instanceof Inet4Address).findFirst().get();
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        LinkProperties link = new LinkProperties();
        // The IPv6 address is added first, so the reported address must skip it to give the IPv4
        // one.
        link.addLinkAddress(new LinkAddress(InetAddress.getByName("fe80::1"), 64));
        link.addLinkAddress(new LinkAddress(own.getAddress(), own.getNetworkPrefixLength()));
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, true));
        shadowOf(connectivity).setLinkProperties(connectivity.getActiveNetwork(), link);

        MethodChannel channel = new MethodChannel(((FlutterActivity.EngineProvider) context).provideFlutterEngine().getDartSide(),
                "dev.fluttercommunity.plus/network_info");
        List<Object> answers = new ArrayList<>();
        // Records every outcome in call order, turning an error into its code and notImplemented
        // into a marker string, so any failure shows up in the final list comparison.
        MethodChannel.Result collect = new MethodChannel.Result() {
            public void success(Object result) {
                answers.add(result);
            }

            public void error(String code, String message, Object details) {
                answers.add(code);
            }

            public void notImplemented() {
                answers.add("not implemented");
            }
        };
        channel.invokeMethod("wifiIPAddress", null, collect);
        channel.invokeMethod("wifiSubmask", null, collect);
        // Sets the top prefix-length bits: for a /24 prefix, -1 << 8 is 0xFFFFFF00.
        int mask = -1 << (32 - own.getNetworkPrefixLength());
        // The first octet uses >>> so the sign bit does not carry in; with 0xFFFFFF00 the parts
        // are 255, 255, 255 and 0, giving 255.255.255.0.
        String expectedMask = (mask >>> 24) + "." + (mask >> 16 & 0xff) + "." + (mask >> 8 & 0xff) + "." + (mask & 0xff);
        assertEquals(List.of(own.getAddress().getHostAddress(), expectedMask), answers);
    }
}
