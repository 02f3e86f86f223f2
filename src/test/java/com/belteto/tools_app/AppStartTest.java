/*
 * Checks under Robolectric that the app's launcher entry resolves to MainActivity and that
 * MainActivity reaches the resumed state, and that Glide's app-wide configuration comes from
 * MyAppGlideModule.
 */
package com.belteto.tools_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Test
	public void launcherStartsAndResumesMainActivity() {
		Context context = RuntimeEnvironment.getApplication();
		// Resolves the launcher intent from the manifest, so this test fails if the launcher
		// activity changes.
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

		// setup() drives create, start and resume and makes the activity visible, so a crash in
		// any of those steps fails this test.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
		assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
	}

	@Test
	public void glidesGeneratedModuleIsBuiltFromMyAppGlideModule() throws Exception {
		// Glide's GeneratedAppGlideModuleImpl is reached by name through reflection, and its
		// Context constructor is called directly.
		Constructor<?> constructor = Class.forName("com.bumptech.glide.GeneratedAppGlideModuleImpl").getConstructor(Context.class);
		constructor.setAccessible(true);
		Object generated = constructor.newInstance(RuntimeEnvironment.getApplication());
		// The field appGlideModule must hold a MyAppGlideModule; setAccessible allows reading it
		// whatever its access level.
		Field module = generated.getClass().getDeclaredField("appGlideModule");
		module.setAccessible(true);
		assertTrue(module.get(generated) instanceof MyAppGlideModule);
	}
}
