/*
 * Checks the list of coming and live matches on the main screen opened by start(), and the
 * purchase gate that a tap opens for an unpaid user. Tests cover each row's date, time, venue and
 * teams, unlocking by in-app purchase or by a paid login, a failed purchase, and the one-match
 * trial. Two more cover team codes shown where a country name is missing and a comma decimal
 * locale. IabHelper's purchasable switch and the default locale are both restored in finally
 * blocks, so neither leaks into later tests.
 */
package com.peldebex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.vending.billing.util.IabHelper;

import gameserver.GameServer;

import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class MatchListTest extends PlayTest {

	@Test
	public void listsComingAndLiveMatchesAndUnlocksThemByPurchase() throws Exception {
		// The added copy of row 4 tests the noon case: 12.30 must show as 12:30 PM, not AM.
		GameServer.Row noon = (GameServer.Row) server.table("EL_MATCH_TBL").get(4).clone(); // the server's times are 24-hour
		noon.put("ID", "6");
		noon.put("MatchOn", "2031-01-20T00:00:00");
		noon.put("MatchTime", "12.30");
		server.table("EL_MATCH_TBL").add(noon);
		start();
		assertEquals(5, ((ListView) main.get().findViewById(R.id.edit1)).getCount());
		// Each row reads date, 12-hour time and venue on separate lines, then the two teams. Rows
		// are ordered by date, so the added match comes last.
		String[][] rows = { { "Dec-10-2026\n2:30 PM\nChennai\n", "Australia VS India" },
				{ "Jan-15-2031\n9:30 AM\nMelbourne\n", "India VS Australia" },
				{ "Jan-15-2031\n2:30 PM\nSydney\n", "Australia VS India" }, { "Jan-18-2031\n7:00 PM\nPerth\n", "Australia VS India" },
				{ "Jan-20-2031\n12:30 PM\nPerth\n", "Australia VS India" } };
		for (int i = 0; i < rows.length; i++) {
			assertEquals(rows[i][0], text(match(i), R.id.Output));
			assertEquals(rows[i][1], text(match(i), R.id.Output1));
			assertEquals("Select Team", text(match(i), R.id.Output2));
		}

		// An unpaid user tapping a match gets the purchase gate instead of the side.
		Intent gate = tapMatch(2);
		assertEquals(UpcomingMatchInappBilling.class.getName(), gate.getComponent().getClassName());
		Robolectric.buildActivity(UpcomingMatchInappBilling.class, gate).setup().get().findViewById(R.id.UnLockallfeatureofmatch).performClick();
		// Purchases are switched on only around building the billing screen.
		IabHelper.setPurchasableForTest(true);
		try {
			Robolectric.buildActivity(InAppBilling.class, nextStarted()).setup();
		} finally {
			IabHelper.setPurchasableForTest(false);
		}
		assertEquals("Y", prefs("SGoPlay").getString("PayStatus", ""));
		assertEquals(1, count("SELECT * FROM EL_USER_TBL WHERE ID=101 AND PayStatus='Y'"));
		// Once paid, the same tap opens ViewSelectTeam with the match id, here 3 for the third
		// row.
		Intent side = tapMatch(2);
		assertEquals(ViewSelectTeam.class.getName(), side.getComponent().getClassName());
		assertEquals(3, side.getIntExtra("TMatchId", 0));
	}

	@Test
	public void paidUserLoggingInOnRegLoginPageOpensTheSide() throws Exception {
		start();
		// Logging in as a paid user on RegLoginPage is expected to unlock matches without buying.
		regLogin("priya", "sixes22");
		nextStarted();
		assertEquals(ViewSelectTeam.class.getName(), tapMatch(2).getComponent().getClassName());
	}

	@Test
	public void unpaidPurchaseUnlocksNothing() throws Exception {
		start();
		Robolectric.buildActivity(UpcomingMatchInappBilling.class, tapMatch(2)).setup().get().findViewById(R.id.UnLockallfeatureofmatch).performClick();
		// With purchases off, the billing screen finishes at once with a toast, and the user stays
		// unpaid both in the prefs and in the table.
		assertTrue(Robolectric.buildActivity(InAppBilling.class, nextStarted()).setup().get().isFinishing());
		assertEquals("The purchase did not go through.", ShadowToast.getTextOfLatestToast());
		assertEquals("N", prefs("SGoPlay").getString("PayStatus", "N"));
		assertEquals(1, count("SELECT * FROM EL_USER_TBL WHERE PayStatus='N'"));
		assertEquals(UpcomingMatchInappBilling.class.getName(), tapMatch(2).getComponent().getClassName());
	}

	@Test
	public void trialOpensOneMatchOnly() throws Exception {
		start();
		UpcomingMatchInappBilling gate = Robolectric.buildActivity(UpcomingMatchInappBilling.class, tapMatch(1)).setup().get();
		// The trial sets TryPayStatus to Y and closes the gate; the tapped match, id 4, then opens
		// directly.
		gate.findViewById(R.id.Letmetryforonematch).performClick();
		assertEquals("Y", prefs("SGoPlay").getString("TryPayStatus", ""));
		assertTrue(gate.isFinishing());

		Intent side = tapMatch(1);
		assertEquals(4, side.getIntExtra("TMatchId", 0));
		openSide(side);
		// Picking and saving a side changes the row's label to View Team once the list is back.
		pick(5);
		ViewSelectTeam.save.performClick();
		back();
		assertTrue(shadowOf(main.get()).getManagedCursors().isEmpty());
		assertEquals(" View Team", text(match(1), R.id.Output2));
		assertEquals(ViewSelectTeam.class.getName(), tapMatch(1).getComponent().getClassName());

		// With the trial used, the gate for another match shows the trial button disabled and
		// grey.
		gate = Robolectric.buildActivity(UpcomingMatchInappBilling.class, tapMatch(2)).setup().get();
		View trial = gate.findViewById(R.id.Letmetryforonematch);
		assertFalse(trial.isEnabled());
		assertEquals(Color.GRAY, ((Button) trial).getCurrentTextColor());
	}

	@Test
	public void showsTeamCodesWhereNameIsMissing() throws Exception {
		server.table("EL_COUNTRY_TBL").remove(1); // the content sends no name for AUS
		start();
		assertEquals("AUS VS IND", text(match(0), R.id.Output1));
	}

	@Test
	public void listsMatchesWhereTheDecimalSeparatorIsAComma() throws Exception {
		Locale before = Locale.getDefault();
		// A German default locale writes decimals with a comma, yet the list must still load its
		// four matches. The previous locale is restored even if start() throws.
		Locale.setDefault(Locale.GERMANY);
		try {
			start();
		} finally {
			Locale.setDefault(before);
		}
		assertEquals(4, ((ListView) main.get().findViewById(R.id.edit1)).getCount());
	}
}
