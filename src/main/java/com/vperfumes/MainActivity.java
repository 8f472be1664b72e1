package com.vperfumes;

import io.flutter.embedding.android.FlutterActivity;

/** The Flutter app's activity. */
public class MainActivity extends FlutterActivity {
}
