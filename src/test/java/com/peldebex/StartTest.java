/*
 * Checks what SplashScreen does on start against the stub game server in three cases: a first
 * start with no stored content id, a later start with content id 3 and a local app row marked M,
 * and a start with the server stopped. Each case asserts that the home pager starts next, then
 * inspects shared preferences and row counts in the local database.
 */
package com.peldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

	@Test
	public void firstStartSyncsContentThenOpensHomePager() throws Exception {
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("356938035643809");
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

		assertEquals(ViewPagerStyleHM.class.getName(), nextStarted().getComponent().getClassName());
		waitFor(splash::isFinishing); // back from the home pager leaves the app
		assertEquals("356938035643809", prefs("GOPLAY").getString("IMEI", ""));
		assertEquals(3, prefs("SGoPlay").getInt("ContentId", 0));
		assertEquals("1.3", prefs("SGoPlay").getString("AndriodVer", ""));
		assertEquals(1, count("SELECT * FROM EL_APP_TBL WHERE AppStatus='A'"));
		assertEquals(2, count("SELECT * FROM EL_COUNTRY_TBL"));
		assertEquals(5, count("SELECT * FROM EL_MATCH_TBL"));
		assertEquals(1, count("SELECT * FROM EL_LIVEMATCH_TBL WHERE MatchId=2"));
		assertEquals(12, count("SELECT * FROM EL_Player_TBL"));
	}

	@Test
	public void laterStartStoresTheServersVersionAndAsksToReplaceAnAppMarkedM() throws Exception {
		// Content id 3 equals the server's, so the server answers NoNewData with its id and
		// version 1.3. The version preference therefore moves from 1.2 to 1.3, while no match rows
		// are synced.
		prefs("SGoPlay").edit().putInt("ContentId", 3).putString("AndriodVer", "1.2").commit();
		ContentValues app = new ContentValues();
		app.put("ID", 1);
		app.put("AppStatus", "M");
		app.put("AppVersion", 1.2);
		// This app row, with status M and version 1.2, is what makes the splash toast the replace
		// question.
		DBAdapter.getDBAdapterInstance(this.app).insertRecordsInDB("EL_APP_TBL", null, app);
		Robolectric.buildActivity(SplashScreen.class).setup();

		assertEquals("Do you want to Replace App ?", ShadowToast.getTextOfLatestToast());
		assertEquals(ViewPagerStyleHM.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("1.3", prefs("SGoPlay").getString("AndriodVer", ""));
		assertEquals(0, count("SELECT * FROM EL_MATCH_TBL"));
	}

	@Test
	public void unreachableServerLeavesVersionOneThree() throws Exception {
		// With the server stopped, the splash still moves on to the home pager and sets
		// exceptionflag, and the version preference still reads 1.3.
		server.stop();
		Robolectric.buildActivity(SplashScreen.class).setup();

		assertEquals(ViewPagerStyleHM.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("1.3", prefs("SGoPlay").getString("AndriodVer", ""));
		assertTrue(SplashScreen.exceptionflag);
	}
}
