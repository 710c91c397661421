/*
 * Checks the swipeable home screen ViewPagerStyleHM: push registration on a first start and on a
 * later start, the eight-page pager with its dot row and partner image, and what the first page
 * shows for the stored app version. Each test opens a fresh activity against the stub server. The
 * first page's views are reached through the static LayoutOneHM.root, which the latest open()
 * replaces.
 */
package com.peldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomePagerTest extends AppTest {

	ViewPagerStyleHM open() {
		return Robolectric.buildActivity(ViewPagerStyleHM.class).setup().get();
	}

	/**
	 * Returns the drawable resource a view's background was created from. This lets selected and
	 * unselected dots be told apart by id; LoginTest uses it too.
	 */
	static int resId(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void firstStartRegistersForPushAndShowsEightPagesAndAPaidUser() {
		ContentValues user = new ContentValues();
		user.put("ID", 102);
		user.put("PayStatus", "Y");
		// A stored user with PayStatus Y is expected to be copied into the SGoPlay prefs when the
		// home screen opens.
		DBAdapter.getDBAdapterInstance(app).insertRecordsInDB("EL_USER_TBL", null, user);
		ViewPagerStyleHM home = open();

		assertTrue(GCMRegistrar.getRegistrationId(app).startsWith("APA91"));
		// On a first start the token pref must be set to an empty string, not left absent, since
		// the default passed here is null.
		assertEquals("", prefs("GOPLAY").getString("mDevicetoken", null));
		assertEquals("Y", prefs("SGoPlay").getString("PayStatus", "N"));
		assertEquals(8, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
	}

	@Test
	public void laterStartSendsTheRegistrationIdAndARefusalUnregisters() throws Exception {
		// Registering before open() makes this a later start, so the id is sent to the server
		// together with the stored IMEI.
		GCMRegistrar.register(app);
		String regId = GCMRegistrar.getRegistrationId(app);
		prefs("GOPLAY").edit().putString("IMEI", "356938035643809").commit();
		open();
		waitFor(() -> GCMRegistrar.isRegisteredOnServer(app));
		assertEquals("356938035643809", server.devices.get(regId));
		assertEquals(regId, prefs("GOPLAY").getString("mDevicetoken", ""));

		GCMRegistrar.register(app);
		// An empty IMEI is expected to make the server refuse, and that refusal clears the local
		// registration id.
		prefs("GOPLAY").edit().putString("IMEI", "").commit();
		open();
		waitFor(() -> GCMRegistrar.getRegistrationId(app).isEmpty());
	}

	@Test
	public void swipingMovesTheDotAndPartnerImageAndBackFromTheLastJumpsToTheFirst() {
		prefs("SGoPlay").edit().putString("AndriodVer", "1.3").commit();
		ViewPager pager = (ViewPager) open().findViewById(R.id.viewPager);
		// On page 3 the fourth dot must be selected and the first unselected, and the partner
		// image must change with the page.
		pager.setCurrentItem(3);
		TableRow dots = (TableRow) ((TableLayout) LayoutOneHM.root.findViewById(R.id.crazolindi_table)).getChildAt(0);
		assertEquals(R.drawable.circle_selected1, resId(dots.getChildAt(3)));
		assertEquals(R.drawable.circle_unselected1, resId(dots.getChildAt(0)));
		assertEquals(R.drawable.hwp3, resId(LayoutOneHM.root.findViewById(R.id.officialpartnerimage)));

		// Moving from the last page, 7, back to 6 is expected to jump to page 0 instead.
		pager.setCurrentItem(7);
		pager.setCurrentItem(6);
		assertEquals(0, pager.getCurrentItem());
	}

	@Test
	public void firstPageShowsTheLoginForVersionOneThreeElseTheDownloadLink() {
		prefs("SGoPlay").edit().putString("AndriodVer", "1.3").commit();
		open();
		assertNotNull(LayoutOneHM.root.findViewById(R.id.goplaylog));

		// Any version other than 1.3 swaps the login button for a download link, whose click opens
		// a VIEW intent in the browser.
		prefs("SGoPlay").edit().putString("AndriodVer", "1.4").commit();
		ViewPagerStyleHM home = open();
		assertNotEquals(null, LayoutOneHM.root.findViewById(R.id.goplaydownload));
		LayoutOneHM.root.findViewById(R.id.goplaydownload).performClick();
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse("http://bit.ly/1195Fqw"), browser.getData());
	}
}
