package com.peldebex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import com.facebook.android.Facebook;

import gameserver.GameServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh stub game server and database, the app pointed at the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	GameServer server;
	Application app;

	@Before
	public void startServer() throws Exception {
		server = new GameServer();
		Util.serverlink = server.serviceUrl();
		Util.gprslink = server.url() + "/";
		Facebook.GRAPH_BASE_URL = server.graphUrl();
		DBAdapter.instance = null;
		SplashScreen.exceptionflag = false;
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	SharedPreferences prefs(String name) {
		return app.getSharedPreferences(name, 0);
	}

	/** Rows of a query on the app's database. */
	int count(String sql, String... args) {
		Cursor cursor = DBAdapter.getDBAdapterInstance(app).selectRecordsFromDB(sql, args);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/** Runs the main looper until the condition holds, for work that other threads post to it. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		boolean holds = false;
		for (int i = 0; i < 200 && !holds; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			holds = condition.getAsBoolean();
			Thread.sleep(holds ? 0 : 50);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out", holds);
	}

	/** Logs in on a new RegLoginPage with the name and password typed in. */
	RegLoginPage regLogin(String name, String password) {
		RegLoginPage page = Robolectric.buildActivity(RegLoginPage.class).setup().get();
		((TextView) page.findViewById(R.id.editusername)).setText(name);
		((TextView) page.findViewById(R.id.editpassword)).setText(password);
		page.findViewById(R.id.reglogin).performClick();
		return page;
	}

	/** The next activity the app starts, waiting for one started from another thread. */
	Intent nextStarted() throws InterruptedException {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
		return next[0];
	}
}
