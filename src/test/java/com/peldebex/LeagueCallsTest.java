/*
 * Exercises each league web-service call against the stub server for user 101 in league 11. The
 * @Before opens the three league screens first, so the statics the calls read are set before any
 * test. Each call does its work from its constructor. Some finish before the constructor returns
 * and are checked at once; others store rows from another thread and are checked through waitFor.
 * Tests seed the database with exec and read it back with count, and the server's own tables are
 * checked through server.table.
 */
package com.peldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LeagueCallsTest extends AppTest {

	/**
	 * Toast every call is expected to show when the server answers false;
	 * falseReplyShowsSystemProblem checks it for each of the ten calls.
	 */
	static final String PROBLEM = "There is some system problem. Please try after some time";

	/** The league screens as the app opens them, for user 101 in league 11. */
	@Before
	public void openLeagueScreens() {
		LayoutOneHM.dbAdapter = DBAdapter.getDBAdapterInstance(app);
		user(101);
		prefs("SGoPlay").edit().putInt("LeagueID", 11).commit();
		Robolectric.buildActivity(ViewPagerStyle1Activity.class).setup();
		Robolectric.buildActivity(CreateEditLeague.class).setup();
		Robolectric.buildActivity(CreateNewLeague.class).setup();
	}

	/**
	 * Sets the user both in the static and in the prefs, so a call sees the same id whichever one
	 * it reads.
	 */
	void user(int id) {
		WebServiceLogin.UserId = id;
		prefs("SGoPlay").edit().putInt("USERID", id).commit();
	}

	void exec(String sql) {
		DBAdapter.getDBAdapterInstance(app).getWritableDatabase().execSQL(sql);
	}

	@Test
	public void smsInvitationIsKeptAndLeagueInvitationsStored() throws Exception {
		CreateEditLeague.SMSNAME = "Neha";
		CreateEditLeague.mobileno = "9000000001";
		// The constructor alone sends the invitation. The local invitation rows arrive later from
		// another thread, hence the wait.
		new EDITWebServiceSendInvitaion();

		waitFor(() -> count("SELECT * FROM EL_LEAGUE_INVITATION_TBL WHERE LeagueId=11") == 2);
		assertEquals(1, count("SELECT * FROM EL_LEAGUE_INVITATION_TBL WHERE LeagueInvitId=22 AND UserId=101"
				+ " AND UserName='Neha' AND MobileNo='9000000001' AND InvitMode='SMS'"));
		assertEquals("Neha", server.table("EL_LEAGUE_INVITATION_TBL").get(1).get("UserName"));
	}

	@Test
	public void deleteInvitationDropsLocalRowOnlyOnOk() {
		// Two local invitations are seeded. Asking to delete 22 gets a not-found reply, so both
		// rows must stay.
		exec("INSERT INTO EL_LEAGUE_INVITATION_TBL (LeagueInvitId, LeagueId) VALUES (21, 11), (22, 11)");
		CreateEditLeague.LeagueInviteIdforDel = 22;
		new WebserviceDeleteInvitation();
		assertEquals(2, count("SELECT * FROM EL_LEAGUE_INVITATION_TBL"));
		assertEquals("Invitation not found.", ShadowToast.getTextOfLatestToast());

		// Deleting 21 succeeds, and only then is its local row dropped; the server is left with no
		// invitations.
		CreateEditLeague.LeagueInviteIdforDel = 21;
		new WebserviceDeleteInvitation();
		assertEquals(0, count("SELECT * FROM EL_LEAGUE_INVITATION_TBL WHERE LeagueInvitId=21"));
		assertEquals(0, server.table("EL_LEAGUE_INVITATION_TBL").size());
	}

	@Test
	public void deleteLeagueFlagFollowsReply() {
		// A delete reply for league 12 clears the flag. The later call for league 11 succeeds and
		// sets it again, leaving one league on the server.
		prefs("SGoPlay").edit().putInt("LeagueID", 12).commit();
		CreateEditLeague.deleteleagueflag = true;
		new WebserviceDeleteLeague();
		assertFalse(CreateEditLeague.deleteleagueflag);

		prefs("SGoPlay").edit().putInt("LeagueID", 11).commit();
		new WebserviceDeleteLeague();
		assertTrue(CreateEditLeague.deleteleagueflag);
		assertEquals(1, server.table("EL_LEAGUE_TBL").size());
	}

	@Test
	public void defineRulesReplacesUsersRulesOfLeague() throws Exception {
		// User 102's rule for the same league must survive the replacement of user 101's rules.
		exec("INSERT INTO EL_LEAGUE_RULE_TBL VALUES (11, 1, '10', 101), (11, 2, '25', 101), (11, 2, '25', 102)");
		CreateNewLeague.NewLeagueID = 11;
		// Ids and scores are star-separated and paired by position, so rule 1 gets 15 and rule 3
		// gets 30.
		CreateNewLeague.CompleteRuleID = "1*3";
		CreateNewLeague.CompleteRuleScores = "15*30";
		new WebServiceDefineLeagueRulesWARule();

		// Afterwards user 101 has exactly these two rules: the old rule 2 is gone and rule 1 is
		// rescored from 10 to 15.
		waitFor(() -> count("SELECT * FROM EL_LEAGUE_RULE_TBL WHERE RuleId=3 AND Score='30' AND UserId=101") == 1);
		assertEquals(2, count("SELECT * FROM EL_LEAGUE_RULE_TBL WHERE LeagueId=11 AND UserId=101"));
		assertEquals(1, count("SELECT * FROM EL_LEAGUE_RULE_TBL WHERE RuleId=1 AND Score='15'"));
		assertEquals(1, count("SELECT * FROM EL_LEAGUE_RULE_TBL WHERE UserId=102"));

		// A refused connection must neither crash the worker thread nor wipe the stored rules. The
		// default handler records any uncaught throw during a fixed 500 ms wait.
		Throwable[] crash = new Throwable[1];
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crash[0] = e);
		Util.serverlink = "http://localhost:1/goplay/F.asmx";
		new WebServiceDefineLeagueRulesWARule();
		Thread.sleep(500);
		Thread.setDefaultUncaughtExceptionHandler(null);
		assertNull(crash[0]);
		assertEquals(2, count("SELECT * FROM EL_LEAGUE_RULE_TBL WHERE LeagueId=11 AND UserId=101"));
	}

	@Test
	public void invitDetailsStoresLeaguesRulesAndInvitations() throws Exception {
		// One call is expected to fill four tables: received invitations, leagues, rules and sent
		// invitations.
		new WebServiceFetchInvitDetails();

		waitFor(() -> count("SELECT * FROM EL_REC_INVITATION_TBL WHERE RecLeagueInvitId=31") == 1);
		assertEquals(1, count("SELECT * FROM EL_LEAGUE_TBL WHERE LeagueId=11"));
		assertEquals(2, count("SELECT * FROM EL_LEAGUE_RULE_TBL WHERE LeagueId=11"));
		assertEquals(1, count("SELECT * FROM EL_LEAGUE_INVITATION_TBL WHERE LeagueInvitId=21"));
	}

	@Test
	public void messagesStoredAndNoDataStoresNone() throws Exception {
		// With MessageLeagueId 42 nothing is stored; with 0 the call stores two messages for
		// league 11.
		prefs("SGoPlay").edit().putInt("MessageLeagueId", 42).commit();
		new WebServiceFetchMessages();
		assertEquals(0, count("SELECT * FROM EL_MESSAGE_TBL"));

		prefs("SGoPlay").edit().putInt("MessageLeagueId", 0).commit();
		new WebServiceFetchMessages();
		waitFor(() -> count("SELECT * FROM EL_MESSAGE_TBL WHERE LeagueId=11") == 2);
	}

	@Test
	public void pastMatchStandingStoresStandingRanksAndLeagueStandingKeepingOtherLeagues() throws Exception {
		// The seeded row for league 12 must still be there after the fetch, while user 101's
		// points for match 1 read 45.
		exec("INSERT INTO EL_PASTMATCH_TBL VALUES (1, 12, 101, '30')");
		new WebServiceFetchPastMatchStanding(1);

		waitFor(() -> count("SELECT * FROM EL_LEAGUE_MATCH_STANDING_TBL WHERE MatchId=1") == 2);
		assertEquals(1, count("SELECT * FROM EL_PASTMATCH_TBL WHERE MatchId=1 AND UserId=101 AND Points='45'"));
		assertEquals(2, count("SELECT * FROM EL_RANK_TBL WHERE LeagueId=11"));
		assertEquals(1, count("SELECT * FROM EL_PASTMATCH_TBL WHERE LeagueId=12"));
	}

	@Test
	public void scoreCardStoresItsFiveParts() {
		prefs("SGoPlay").edit().putInt("MatchID", 1).commit();
		// The score card call completes before the constructor returns, so its five tables are
		// checked without waiting.
		new WebServiceFetchScoreCard();

		assertEquals(1, count("SELECT * FROM EL_SCORECARD_MATCH_TBL WHERE Result='India won by 4 wickets'"));
		assertEquals(2, count("SELECT * FROM EL_SCORECARD_BATTING_TBL"));
		assertEquals(2, count("SELECT * FROM EL_SCORECARD_BOWLING_TBL"));
		assertEquals(1, count("SELECT * FROM EL_SCORECARD_FOW_TBL"));
		assertEquals(2, count("SELECT * FROM EL_SCORECARD_SUMMARY_TBL"));
	}

	@Test
	public void globalRankingStoredAndNoNewDataStoresNone() throws Exception {
		new WebServiceFetchGlobalRanking();
		waitFor(() -> count("SELECT * FROM EL_GLOBAL_RANK_TBL WHERE LeagueId=0") == 2);

		// Cleared and fetched again, the table is expected to stay empty because the second fetch
		// stores nothing new.
		exec("DELETE FROM EL_GLOBAL_RANK_TBL");
		new WebServiceFetchGlobalRanking();
		assertEquals(0, count("SELECT * FROM EL_GLOBAL_RANK_TBL"));
	}

	@Test
	public void leagueMembersStoredAndFailedCallDismissesDialog() {
		new WebserviceFetchLeagueMember();
		assertEquals(2, count("SELECT * FROM EL_LEAGUE_MEMBER_TBL WHERE LeagueId=11"));

		// The edit-league dialog is shown first, so the failed fetch on port 1 can be seen to
		// dismiss it.
		LeagueDetail.dialogedidtleague = new Dialog(ViewPagerStyle1Activity.con);
		LeagueDetail.dialogedidtleague.show();
		Util.serverlink = "http://localhost:1/goplay/F.asmx";
		new WebserviceFetchLeagueMember();
		assertFalse(LeagueDetail.dialogedidtleague.isShowing());
	}

	@Test
	public void falseReplyShowsSystemProblem() throws Exception {
		// User 999 and match 99 make the stub answer false to every call in the list below.
		user(999);
		prefs("SGoPlay").edit().putInt("MatchID", 99).commit();
		Runnable[] calls = { EDITWebServiceSendInvitaion::new, WebserviceDeleteInvitation::new, WebserviceDeleteLeague::new,
				WebServiceDefineLeagueRulesWARule::new, WebServiceFetchInvitDetails::new, WebServiceFetchMessages::new,
				() -> new WebServiceFetchPastMatchStanding(1), WebServiceFetchScoreCard::new, WebServiceFetchGlobalRanking::new,
				WebserviceFetchLeagueMember::new };
		// Set before the loop because the false reply to the delete-league call must leave the
		// flag alone, which the last assert checks.
		CreateEditLeague.deleteleagueflag = true;
		for (Runnable call : calls) {
			// Resetting first makes each wait see this call's toast and not the previous call's.
			ShadowToast.reset();
			call.run();
			waitFor(() -> PROBLEM.equals(ShadowToast.getTextOfLatestToast()));
		}
		assertTrue(CreateEditLeague.deleteleagueflag);
	}
}
