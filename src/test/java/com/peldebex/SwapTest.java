/*
 * Drives the player swap screen after a side has been saved. swapJack logs in as a paid user,
 * saves five picks for the match in list row 2 (match 3) and returns to the match list. It then
 * sets the MatchID preference and LayoutTwo.rowname1 before building FinalSwapPlayersNewScreen.
 * One test swaps through two confirm dialogs; the other saves with no choice and gets the stub
 * server's error toast.
 */
package com.peldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class SwapTest extends PlayTest {

	/** The swap screen for Jack Wilson, out of rahul's saved side for match 3, as the team page opens it. */
	FinalSwapPlayersNewScreen swapJack() throws Exception {
		start();
		prefs("SGoPlay").edit().putString("PayStatus", "Y").commit();
		openSide(tapMatch(2));
		pick(5);
		ViewSelectTeam.save.performClick();
		back();
		prefs("SGoPlay").edit().putInt("MatchID", 3).commit();
		LayoutTwo.rowname1 = "Jack Wilson";
		return Robolectric.buildActivity(FinalSwapPlayersNewScreen.class).setup().get();
	}

	@Test
	public void swapsAPlayerOfTheSavedSide() throws Exception {
		ListView list = (ListView) swapJack().findViewById(R.id.swaplist);
		assertEquals(7, list.getCount());
		assertEquals("Oliver Grant", text(row(list, 0), R.id.Output1));
		// Tapping a candidate's button only asks for confirmation; the chosen name and the save
		// button's background change only after the positive answer.
		row(list, 0).findViewById(R.id.Output).performClick();
		assertEquals("Are you sure to swap the player Jack Wilson with Oliver Grant",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals("Oliver Grant", FinalSwapPlayersNewScreen.oldplayername.getText().toString());
		assertEquals(R.drawable.blankbutton, shadowOf(FinalSwapPlayersNewScreen.save.getBackground()).getCreatedFromResId());

		FinalSwapPlayersNewScreen.save.performClick();
		// These ids go to the server, which answers OK~ followed by the message that the final
		// dialog shows.
		assertEquals(207, FinalSwapPlayersNewScreen.oldplayerId);
		assertEquals(211, FinalSwapPlayersNewScreen.newplayerId);
		assertTrue(FinalSwapPlayersNewScreen.swaped);
		assertEquals("Oliver Grant comes in for Jack Wilson.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		answer(AlertDialog.BUTTON_POSITIVE);
		assertEquals(ViewPagerStyle1Activity.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void saveWithoutAChoiceShowsTheServersError() throws Exception {
		swapJack();
		// With no candidate chosen, the new id stays 0. The stub server finds no player with id 0
		// and answers with its choose-two-players error, so swaped stays false.
		FinalSwapPlayersNewScreen.save.performClick();
		assertEquals(0, FinalSwapPlayersNewScreen.newplayerId);
		assertFalse(FinalSwapPlayersNewScreen.swaped);
		assertEquals("Choose two different players of this match.", ShadowToast.getTextOfLatestToast());
	}
}
