/*
 * Boots the app inside Robolectric against the stub game server and prints what each screen shows
 * to standard output, asserting nothing. start builds SplashScreen and takes the intent it fires
 * through nextStarted. It then loads that intent's target class by name and builds it with the
 * intent, and show prints both screens. print walks the view tree recursively and enters a
 * ViewPager only through the fragment of its current page.
 */
package com.peldebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as the phone would, against the stub game server: SplashScreen, then the screen
 * it opens, printing what each shows. Run it with the README's start command.
 */
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		System.out.println("Stub game server at " + Util.serverlink);
		// The device id must be set before the splash is built, since the splash stores it as the
		// IMEI preference (StartTest checks this).
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		show(Robolectric.buildActivity(SplashScreen.class).setup().get());
		Intent next = nextStarted();
		// The next screen is not hard-coded: its class comes from the intent's component name, and
		// it is built with that intent so its extras reach it.
		show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
	}

	static void show(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		print(activity, activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
	}

	/** The view tree with ids, texts and background images; of a pager, the page shown. */
	static void print(Activity activity, View view, String indent) {
		// Invisible and gone views are skipped together with their whole subtrees.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Only the app's own resource ids get a name: those above zero whose top byte is 0x7f (for
		// example 0x7f0a0012 >>> 24 is 0x7f). View.NO_ID and framework ids print no name.
		String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		// Only drawables inflated from a resource report the id they were created from; zero means
		// none, so the bracketed part is left off.
		int image = view.getBackground() == null ? 0 : shadowOf(view.getBackground()).getCreatedFromResId();
		String background = image > 0 ? " [" + view.getResources().getResourceEntryName(image) + "]" : "";
		System.out.println(indent + view.getClass().getSimpleName() + id + text + background);
		// A pager's children are not walked. Its current page's fragment is looked up by the
		// "android:switcher:" tag that the support FragmentPagerAdapter gives it, so only the
		// shown page is printed, numbered from 1.
		if (view instanceof ViewPager) {
			ViewPager pager = (ViewPager) view;
			System.out.println(indent + "  page " + (pager.getCurrentItem() + 1) + " of " + pager.getAdapter().getCount() + ":");
			print(activity, ((FragmentActivity) activity).getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem()).getView(), indent + "  ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(activity, ((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
