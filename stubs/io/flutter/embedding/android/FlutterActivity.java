package io.flutter.embedding.android;

import android.app.Activity;

/**
 * Stand-in for Flutter's FlutterActivity: Flutter's engine is not served, so this plain Activity
 * lets MainActivity start and run its lifecycle. It runs no engine and shows no Flutter view.
 */
public class FlutterActivity extends Activity {
}
