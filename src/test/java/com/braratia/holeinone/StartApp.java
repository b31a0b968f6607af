package com.braratia.holeinone;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Starts the app as a device would: the manifest's launcher activity, on a 480x800 screen, with
 * the host's parts from Host. Each activity that the app starts is brought up in turn, and each
 * screen it reaches is printed. Runs for -Dstart.seconds (5 by default).
 */
public class StartApp extends Host {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// The first activity in this package that answers MAIN with the LAUNCHER category.
		ResolveInfo launcher = app.getPackageManager().queryIntentActivities(launch, 0).get(0);
		ActivityController<? extends Activity> screen = open(Class.forName(launcher.activityInfo.name), launch);
		long end = System.currentTimeMillis() + 1000L * Integer.getInteger("start.seconds", 5);
		while (System.currentTimeMillis() < end) {
			run(50);
			// At most one newly started activity is picked up per 50 ms step.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null) {
				// The old screen is torn down only if it is finishing. One left open under the new
				// screen keeps running.
				if (screen.get().isFinishing()) screen.pause().stop().destroy();
				screen = open(Class.forName(next.getComponent().getClassName()), next);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static ActivityController<? extends Activity> open(Class<?> type, Intent intent) {
		System.out.println("screen: " + type.getSimpleName());
		// setup() takes the activity through create, start and resume, and makes it visible.
		return Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup();
	}
}
