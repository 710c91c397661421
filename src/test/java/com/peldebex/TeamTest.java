/*
 * Exercises the side selection screen, opened from the match list as a paid user. It covers
 * picking five playing players and then three reserves and saving them to the local league player
 * table, and removing picks after a confirm dialog. It also checks that a saved side of the live
 * match is locked, and tests the player info screen with its WebView tabs. The helpers build rows
 * afresh through the adapter, so each check sees the adapter's current data.
 */
package com.peldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class TeamTest extends PlayTest {

	/** Opens the side of the match list's row as a paid user. */
	ViewSelectTeam side(int i) throws Exception {
		// PayStatus Y is written before the tap, so the match row opens the side screen as it does
		// for a paid user.
		prefs("SGoPlay").edit().putString("PayStatus", "Y").commit();
		return openSide(tapMatch(i)).get();
	}

	static String names(ListView list) {
		String names = "";
		// Each name is followed by a semicolon, so an empty selection reads as its one placeholder
		// row, "Please select from the list below;".
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names += text(row(list, i), R.id.Output1) + ";";
		}
		return names;
	}

	static int icon(View row, int id) {
		return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void picksFivePlayingAndThreeReservesThenSaves() throws Exception {
		start();
		side(2);
		assertEquals("Please select from the list below;", names(ViewSelectTeam.selectedlist));
		// The placeholder row hides its minus button.
		assertEquals(View.GONE, row(ViewSelectTeam.selectedlist, 0).findViewById(R.id.Output).getVisibility());
		assertEquals(12, ViewSelectTeam.playerlist.getCount());
		View first = row(ViewSelectTeam.playerlist, 0);
		assertNotNull(((BitmapDrawable) first.findViewById(R.id.Output2).getBackground()).getBitmap());
		assertEquals(R.drawable.ball, icon(first, R.id.Output3));
		assertEquals(R.drawable.bat, icon(row(ViewSelectTeam.playerlist, 1), R.id.Output3));
		assertEquals(R.drawable.batball, icon(row(ViewSelectTeam.playerlist, 3), R.id.Output3));

		// pick always taps row 0 of the player list, which works only because a picked player
		// leaves that list. After five picks reserve mode is on, and the shown selection is the
		// still-empty reserve list.
		pick(5);
		assertTrue(ViewSelectTeam.isreserveactive);
		assertEquals("Please select from the list below;", names(ViewSelectTeam.selectedlist));
		// Four taps are made for three reserve places: the last one gets the completed toast, and
		// the list ends with three names.
		pick(4);
		assertEquals("Reserve Players list Completed.", ShadowToast.getTextOfLatestToast());
		assertEquals("Oliver Grant;Arjun Mehta;Dev Malhotra;", names(ViewSelectTeam.selectedlist));
		ViewSelectTeam.save.performClick();
		assertEquals(5, count("SELECT * FROM EL_USER_LEAGUE_PLAYER_TBL WHERE MatchId=3 AND UserId=101 AND Reserve='N'"));
		assertEquals(3, count("SELECT * FROM EL_USER_LEAGUE_PLAYER_TBL WHERE MatchId=3 AND UserId=101 AND Reserve='Y'"));
		back();
		// Once saved, the match row's button reads View Team, with a leading space.
		assertEquals(" View Team", text(match(2), R.id.Output2));

		side(2);
		// The playing tab lists the five saved players. The player list keeps 4 of the 12, since 5
		// playing and 3 reserve players left it.
		ViewSelectTeam.playing.performClick();
		assertEquals("Ethan Hughes;Jack Wilson;Liam Carter;Mason Reid;Noah Bennett;", names(ViewSelectTeam.selectedlist));
		assertEquals(4, ViewSelectTeam.playerlist.getCount());
	}

	@Test
	public void minusAsksThenRemovesFromTheListShown() throws Exception {
		start();
		side(2);
		// Five taps fill the playing side and the sixth adds the first reserve, which is what the
		// shown selection then holds.
		pick(6);
		row(ViewSelectTeam.selectedlist, 0).findViewById(R.id.Output).performClick();
		assertEquals("Are you sure you want to Delete?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// The negative answer keeps the player. The positive answer below removes the row from the
		// list shown (here the reserves), leaving the placeholder.
		answer(AlertDialog.BUTTON_NEGATIVE);
		assertEquals("Oliver Grant;", names(ViewSelectTeam.selectedlist));
		row(ViewSelectTeam.selectedlist, 0).findViewById(R.id.Output).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Please select from the list below;", names(ViewSelectTeam.selectedlist));

		ViewSelectTeam.playing.performClick();
		// Removing row 1 in the playing tab returns Jack Wilson to the player list. The reserve
		// tab still shows the placeholder, because its only player was removed earlier.
		row(ViewSelectTeam.selectedlist, 1).findViewById(R.id.Output).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Ethan Hughes;Liam Carter;Mason Reid;Noah Bennett;", names(ViewSelectTeam.selectedlist));
		assertTrue(names(ViewSelectTeam.playerlist).contains("Jack Wilson;"));
		ViewSelectTeam.reserve.performClick();
		assertEquals("Please select from the list below;", names(ViewSelectTeam.selectedlist));
	}

	@Test
	public void liveMatchSideOnceSavedIsLocked() throws Exception {
		start();
		// Row 0 is match 2, the live match. Its plus buttons work until a side is saved; after
		// that, plus and minus are both disabled and show the disabled icons.
		side(0);
		assertTrue(row(ViewSelectTeam.playerlist, 0).findViewById(R.id.Output).isEnabled());
		pick(5);
		ViewSelectTeam.save.performClick();
		back();
		side(0);
		ViewSelectTeam.playing.performClick();
		View plus = row(ViewSelectTeam.playerlist, 0), minus = row(ViewSelectTeam.selectedlist, 0);
		assertFalse(plus.findViewById(R.id.Output).isEnabled());
		assertEquals(R.drawable.displus, icon(plus, R.id.Output));
		assertFalse(minus.findViewById(R.id.Output).isEnabled());
		assertEquals(R.drawable.disminus, icon(minus, R.id.Output));
	}

	static String page(WebView view) {
		// Scripts are stripped first, then the remaining tags, then whitespace runs are collapsed,
		// so the page text can be matched as one space-separated line.
		return shadowOf(view).getLastLoadDataWithBaseURL().data.replaceAll("<script.*?</script>", "").replaceAll("<[^>]+>", " ")
				.replaceAll("\\s+", " ");
	}

	@Test
	public void infoArrowShowsPlayerDetailsAndFigures() throws Exception {
		start();
		side(2);
		row(ViewSelectTeam.playerlist, 1).findViewById(R.id.Output4).performClick();
		Intent info = shadowOf(app).getNextStartedActivity();
		PlayerInfo screen = Robolectric.buildActivity(PlayerInfo.class, info).setup().get();
		assertEquals("Jack Wilson", text(screen.getWindow().getDecorView(), R.id.headpoint));
		WebView web = (WebView) screen.findViewById(R.id.webView1);
		// Opening style.css under the page's base URL throws if that asset is missing, so this
		// checks that the page's stylesheet exists.
		app.getAssets().open(shadowOf(web).getLastLoadDataWithBaseURL().baseUrl.replace("file:///android_asset/", "") + "style.css").close();
		assertTrue(page(web), page(web).contains(
				"Born 25 Jul 1992, Hobart Teams Played For Australia Batting Style Right-hand bat Bowling Style Right-arm medium"));
		((RadioButton) screen.findViewById(R.id.button_two)).setChecked(true);
		assertTrue(page(web), page(web).contains("Tests ODIs T20Is IPL Matches 23 69 32 11 "));
		assertTrue(page(web).contains("Runs 1380 3036 1312 385 "));
		((RadioButton) screen.findViewById(R.id.button_three)).setChecked(true);
		assertTrue(page(web), page(web).contains("Wickets 0 3 0 1 "));
		assertTrue(shadowOf(screen).getManagedCursors().isEmpty());
		((PlayerInfo.JavaScriptInterface) shadowOf(web).getJavascriptInterface("Android")).showToast();
		assertTrue(screen.isFinishing());

		// Built without an intent, the screen takes its heading from
		// ViewPagerStyle1Activity.PlayerName.
		ViewPagerStyle1Activity.PlayerName = "Nobody";
		screen = Robolectric.buildActivity(PlayerInfo.class).setup().get();
		assertEquals("Nobody", text(screen.getWindow().getDecorView(), R.id.headpoint));
	}
}
