// Stand-in for a Flutter engine renderer class (obfuscated name), which is not rebuilt: nothing of it
// is called.
package io.flutter.embedding.engine.renderer;

public final class h_2 {
}
