// Stand-in for a Flutter engine platform-view class (obfuscated name), which is not rebuilt: g sets
// the flag that it is given.
package io.flutter.plugin.platform;

public final class q_2 {
    public boolean flag;

    public void g(boolean value) {
        flag = value;
    }
}
