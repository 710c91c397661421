/*
 * Covers the login paths from the first home page, each against the stub server. These include the
 * mobile-number checks, a new user's first login on RegLoginPage, and a stored user who must link
 * a Facebook profile first. Further tests cover online then stored-value logins, password changes
 * on either side, offline login, the help screen and the second page's dots. Tests set AndriodVer
 * to 1.3 so the first page shows the login button, and login() reports which screen a press
 * starts. Stored users are inserted with storeUser before open() builds the home screen.
 */
package com.peldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

	ViewPagerStyleHM home;
	EditText mobile;

	@Before
	public void openFirstPage() {
		// The static Facebook id lasts across tests, so it is emptied before each one.
		LayoutOneHM.FbUserIdLogin = "";
		// Version 1.3 makes the first page show the login button that login() presses.
		prefs("SGoPlay").edit().putString("AndriodVer", "1.3").commit();
	}

	void open() {
		home = Robolectric.buildActivity(ViewPagerStyleHM.class).setup().get();
		mobile = (EditText) LayoutOneHM.root.findViewById(R.id.editmobilenumlogin);
	}

	/**
	 * Inserts user 101 with the password the server accepts. A non-null id also stores a linked
	 * Facebook profile, and that decides whether login goes to the main screen or to the Facebook
	 * page.
	 */
	void storeUser(String fbUserId) {
		ContentValues user = new ContentValues();
		user.put("ID", 101);
		user.put("Mobile", "9876543210");
		user.put("UserName", "rahul");
		user.put("Password", "cricket11");
		user.put("PayStatus", "N");
		DBAdapter.getDBAdapterInstance(app).insertRecordsInDB("EL_USER_TBL", null, user);
		if (fbUserId != null) {
			ContentValues fb = new ContentValues();
			fb.put("FbUserName", "Rahul Sharma");
			fb.put("FbUserId", fbUserId);
			DBAdapter.getDBAdapterInstance(app).insertRecordsInDB("EL_FBAPP_TBL", null, fb);
		}
	}

	/** Presses login and returns the screen it opens. */
	String login() throws Exception {
		LayoutOneHM.root.findViewById(R.id.goplaylog).performClick();
		// nextStarted waits because the next screen is started after a server reply on another
		// thread.
		return nextStarted().getComponent().getClassName();
	}

	@Test
	public void mobileNumberChecksKeepTheButtonAndTheFirstTouchClearsTheHint() {
		open();
		// Each pair is the typed text and the toast it earns. The placeholder text counts as
		// empty, and in every case the button stays clickable.
		String[][] cases = { { "0987654321", "Mobile Number Can Not start with 0 ." },
				{ "", "Mobile Number Can Not Be Empty." }, { "Your mobile number.", "Mobile Number Can Not Be Empty." },
				{ "98765", "Mobile Number Can Not Be less than 10 digit." } };
		for (String[] c : cases) {
			mobile.setText(c[0]);
			LayoutOneHM.root.findViewById(R.id.goplaylog).performClick();
			assertEquals(c[1], ShadowToast.getTextOfLatestToast());
			assertTrue(LayoutOneHM.login.isClickable());
		}
		// The first touch clears the field. After that, a longer entry is cut to its first ten
		// digits.
		mobile.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		assertEquals("", mobile.getText().toString());
		mobile.setText("98765432101234");
		assertEquals("9876543210", mobile.getText().toString());
	}

	@Test
	public void newUserLogsInOnRegLoginPageAndCanAskForThePassword() throws Exception {
		open();
		mobile.setText("9876543210");
		// With no stored user, the press goes to RegLoginPage.
		assertEquals(RegLoginPage.class.getName(), login());

		RegLoginPage page = regLogin("rahul", "wrong");
		// A wrong password keeps the page open and stores no user.
		waitFor(() -> "Invalid user name or password.".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(page.isFinishing());
		assertEquals(0, count("SELECT * FROM EL_USER_TBL"));

		((TextView) page.findViewById(R.id.editpassword)).setText("cricket11");
		page.findViewById(R.id.reglogin).performClick();
		// Success stores the user row with the mobile typed on the first page, and sets the id in
		// both the static and the prefs.
		assertEquals(ViewPagerStyle1Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals(1, count("SELECT * FROM EL_USER_TBL WHERE ID=101 AND Mobile='9876543210' AND Password='cricket11'"));
		assertEquals(101, WebServiceLogin.UserId);
		assertEquals(101, prefs("SGoPlay").getInt("USERID", 0));

		((TextView) page.findViewById(R.id.editforgotmobile)).setText("9876543210");
		page.findViewById(R.id.forgotpassword).performClick();
		// The forgot-password reply is shown as a toast and also kept in a static field.
		waitFor(() -> "Your password has been sent to 9876543210.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Your password has been sent to 9876543210.", RegLoginPage.finalstrresponse);
	}

	@Test
	public void storedUserWithoutFacebookConnectsFacebookFirst() throws Exception {
		storeUser(null);
		open();
		// A stored user without a linked profile is sent to the Facebook page first, and the
		// button stays usable for the retry.
		assertEquals(Facebookcustompage.class.getName(), login());
		assertTrue(LayoutOneHM.login.isClickable());

		Facebookcustompage page = Robolectric.buildActivity(Facebookcustompage.class).setup().get();
		waitFor(page::isFinishing);
		assertTrue(Facebookcustompage.Accesstoken.startsWith("stub-"));
		assertEquals(1, count("SELECT * FROM EL_FBAPP_TBL WHERE FbUserId='100001' AND FbUserName='Rahul Sharma'"));
		// Once the profile is stored, the same press reaches the main screen.
		assertEquals(ViewPagerStyle1Activity.class.getName(), login());
	}

	@Test
	public void storedUserLogsInOnlineFirstThenWithStoredValuesAndAFailureOpensRegLoginPage() throws Exception {
		storeUser("100001");
		open();
		// The first login goes online and writes the reply, league id, user name and user id into
		// the prefs.
		assertEquals(ViewPagerStyle1Activity.class.getName(), login());
		assertEquals("DATAXML", prefs("GOPLAY").getString("DATAXML", ""));
		assertEquals("0", prefs("GOPLAY").getString("LeagueId", ""));
		assertEquals("rahul", prefs("GOPLAY").getString("LoginUserName", ""));
		assertEquals(101, prefs("SGoPlay").getInt("USERID", 0));
		// Waits until the activity has released its cursors; the second press then logs in with
		// the stored values.
		waitFor(() -> shadowOf(home).getManagedCursors().isEmpty());

		assertEquals(ViewPagerStyle1Activity.class.getName(), login());

		// A stored password the server no longer accepts sends the user to RegLoginPage.
		prefs("GOPLAY").edit().putString("Password", "changed").commit();
		assertEquals(RegLoginPage.class.getName(), login());
	}

	@Test
	public void afterAPasswordChangeTheRegLoginPageLoginServesTheFirstPage() throws Exception {
		storeUser("100001");
		open();
		assertEquals(ViewPagerStyle1Activity.class.getName(), login());
		// Changing the password on the server makes the stored one fail. Logging in again on
		// RegLoginPage saves the new password, after which the first page logs in once more.
		server.table("EL_USER_TBL").get(0).put("Password", "newpass");
		assertEquals(RegLoginPage.class.getName(), login());

		regLogin("rahul", "newpass");
		assertEquals(ViewPagerStyle1Activity.class.getName(), nextStarted().getComponent().getClassName());
		assertEquals("newpass", prefs("GOPLAY").getString("Password", ""));
		assertEquals(ViewPagerStyle1Activity.class.getName(), login());
	}

	@Test
	public void aMistypedRegLoginPagePasswordMakesTheFirstPageLoginFail() throws Exception {
		storeUser("100001");
		open();
		// After a failed RegLoginPage login, the first-page press also fails: it shows its own
		// toast and returns to RegLoginPage.
		regLogin("rahul", "wrong");
		waitFor(() -> "Invalid user name or password.".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(RegLoginPage.class.getName(), login());
		assertEquals("Login/Password Failed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void offlineLoginOpensTheMainScreenWithoutTheServer() throws Exception {
		storeUser("100001");
		// With the server stopped and the GPRS link on a refused port, login uses the stored
		// values and leaves no dialog showing.
		server.stop();
		Util.gprslink = "http://localhost:9/";
		open();
		assertEquals(ViewPagerStyle1Activity.class.getName(), login());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void helpOpensTermsWithTheConnectionState() throws Exception {
		open();
		LayoutOneHM.root.findViewById(R.id.help).performClick();
		Intent help = nextStarted();
		// The help intent carries YES or NO in GPRS according to whether gprslink answers; a link
		// on port 9 gives NO.
		assertEquals("YES", help.getStringExtra("GPRS"));
		TermnCondition terms = Robolectric.buildActivity(TermnCondition.class, help).setup().get();
		assertTrue(((TextView) terms.findViewById(R.id.helptext)).getText().toString().startsWith("How to play"));

		Util.gprslink = "http://localhost:9/";
		LayoutOneHM.root.findViewById(R.id.help).performClick();
		assertEquals("NO", nextStarted().getStringExtra("GPRS"));
	}

	@Test
	public void secondPageShowsItsDotsWithTheSecondSelected() {
		// The second page is hosted alone in a plain FragmentActivity, and its three dots must
		// show the middle one selected.
		FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LayoutTwoHM.newInstance(host)).commit();
		host.getSupportFragmentManager().executePendingTransactions();
		assertEquals(R.drawable.circle_unselected1, HomePagerTest.resId(LayoutTwoHM.root.findViewById(R.id.first_tab)));
		assertEquals(R.drawable.circle_selected1, HomePagerTest.resId(LayoutTwoHM.root.findViewById(R.id.second_tab)));
		assertEquals(R.drawable.circle_unselected1, HomePagerTest.resId(LayoutTwoHM.root.findViewById(R.id.third_tab)));
	}
}
