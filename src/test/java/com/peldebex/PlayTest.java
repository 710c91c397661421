package com.peldebex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Content synced, rahul (101, unpaid) logged in and the match list open. Match list rows: 0 match 2
 * (live), 1 match 4, 2 match 3, 3 match 5.
 */
public abstract class PlayTest extends AppTest {

	ActivityController<ViewPagerStyle1Activity> main;

	void start() throws Exception {
		Robolectric.buildActivity(SplashScreen.class).setup();
		nextStarted();
		LayoutOneHM.con = app;
		LayoutOneHM.UserNameLogin = "rahul";
		LayoutOneHM.PassworLogin = "cricket11";
		new WebServiceLogin();
		main = Robolectric.buildActivity(ViewPagerStyle1Activity.class).setup();
	}

	static View row(ListView list, int i) {
		return list.getAdapter().getView(i, null, list);
	}

	static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	View match(int i) {
		return row((ListView) main.get().findViewById(R.id.edit1), i);
	}

	/** Taps the match row's button, returning the screen it opens. */
	Intent tapMatch(int i) throws InterruptedException {
		match(i).findViewById(R.id.Output2).performClick();
		return nextStarted();
	}

	ActivityController<ViewSelectTeam> openSide(Intent intent) {
		main.pause().stop();
		return Robolectric.buildActivity(ViewSelectTeam.class, intent).setup();
	}

	/** Back on the match list, as after the side screen closes. */
	void back() {
		main.restart().resume();
	}

	/** Taps plus on the first listed player n times. */
	static void pick(int n) {
		for (int i = 0; i < n; i++) {
			row(ViewSelectTeam.playerlist, 0).findViewById(R.id.Output).performClick();
		}
	}

	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}
}
