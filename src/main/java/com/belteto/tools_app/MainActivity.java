/*
 * Hosts the Flutter app as an Android activity, keeping all FlutterActivity behavior unchanged.
 */
package com.belteto.tools_app;

import io.flutter.embedding.android.FlutterActivity;

public final class MainActivity extends FlutterActivity {
}
