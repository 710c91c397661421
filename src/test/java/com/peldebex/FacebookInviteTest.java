/*
 * Drives the friend-invite flow against the stub server for user 101 in league 11. Each test
 * starts the invite activity and checks which friend picker it launches, what the picker lists and
 * what ends up in the database. The static editleagueflag chooses between the two picker screens,
 * so the @After reset keeps one test's choice out of the next. Replies arrive on other threads, so
 * checks on stored rows go through waitFor.
 */
package com.peldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.facebook.android.Facebook;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FacebookInviteTest extends AppTest {

	/** The first page's database and the league screen being edited, for user 101 in league 11. */
	@Before
	public void openLeague() {
		// Points the first page's static adapter at the same adapter instance that count()
		// queries, before the edit screen is built.
		LayoutOneHM.dbAdapter = DBAdapter.getDBAdapterInstance(app);
		WebServiceLogin.UserId = 101;
		prefs("SGoPlay").edit().putInt("LeagueID", 11).commit();
		Robolectric.buildActivity(CreateEditLeague.class).setup();
	}

	@After
	public void leaveLeague() {
		// The flag is static, so without this reset a test that set it would steer friends()
		// toward the edit picker in every later test.
		LeagueDetail.editleagueflag = false;
	}

	ListView friends(Intent started) {
		// The expected picker follows the same flag: the edit picker when it is true, the plain
		// one otherwise. In both cases the list must hold two friends, and position 0 is the one
		// the tests invite.
		Class<? extends MainSideBarFacebookCaontactActivity> screen = LeagueDetail.editleagueflag
				? EDITMainSideBarFacebookCaontactActivity.class : MainSideBarFacebookCaontactActivity.class;
		assertEquals(screen.getName(), started.getComponent().getClassName());
		ListView list = Robolectric.buildActivity(screen, started).setup().get().getListView();
		assertEquals(2, list.getCount());
		assertEquals("Priya Nair", list.getItemAtPosition(0));
		return list;
	}

	@Test
	public void editLeagueInvitesChosenFriend() throws Exception {
		LeagueDetail.editleagueflag = true;
		Robolectric.buildActivity(FacebookInvite.class).setup();
		ListView list = friends(nextStarted());
		list.performItemClick(null, 0, 0);

		// Two rows for league 11 means the invite reply was stored. The row check below then ties
		// that invite to the picked friend's id in Email and to the access token in MobileNo.
		waitFor(() -> count("SELECT * FROM EL_LEAGUE_INVITATION_TBL WHERE LeagueId=11") == 2);
		assertTrue(Facebookcustompage.Accesstoken.startsWith("stub-"));
		assertEquals(1, count("SELECT * FROM EL_LEAGUE_INVITATION_TBL WHERE LeagueInvitId=22 AND UserName='Priya Nair'"
				+ " AND MobileNo=? AND Email='100002' AND InvitMode='FACEBOOKM'", Facebookcustompage.Accesstoken));
		// The caller's own profile is stored in a separate step. Its id also goes into the GOPLAY
		// prefs, where the next test uses it to mark a returning user.
		waitFor(() -> count("SELECT * FROM EL_FBAPP_TBL WHERE FbUserName='Rahul Sharma' AND FbUserId='100001'") == 1);
		assertEquals("100001", prefs("GOPLAY").getString("FBUserName", ""));
	}

	@Test
	public void laterUseListsFriendsWithoutStoringProfile() throws Exception {
		// A stored FBUserName marks a returning user, so the flow must list friends without
		// writing the profile table.
		prefs("GOPLAY").edit().putString("FBUserName", "100001").commit();
		ActivityController<FacebookInvite> invite = Robolectric.buildActivity(FacebookInvite.class).setup();

		friends(nextStarted());
		assertEquals(0, count("SELECT * FROM EL_FBAPP_TBL"));
		Facebook client = FacebookInvite.facebookClient;
		// This pause-to-resume cycle stands in for returning from the picker. The same client
		// object must survive it, and both friend names must still be loaded.
		invite.pause().stop().restart().resume(); // back from the picker
		assertSame(client, FacebookInvite.facebookClient);
		assertEquals(2, FacebookInvite.jsonName.size());
	}

	@Test
	public void graphErrorClosesIt() throws Exception {
		// Nothing listens on port 1, so the Graph call fails and the activity is expected to
		// finish itself.
		Facebook.GRAPH_BASE_URL = "http://localhost:1/graph/";
		FacebookInvite invite = Robolectric.buildActivity(FacebookInvite.class).setup().get();

		waitFor(invite::isFinishing);
	}
}
