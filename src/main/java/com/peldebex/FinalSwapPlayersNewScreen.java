/*
 * Lists replacement candidates for a swap and hands the chosen pair on. onCreate reads the match,
 * league and user ids from the "SGoPlay" preferences and queries the players of the match's two
 * teams, leaving out the outgoing player and anyone already in the user's side for that league and
 * match. SpecialAdapterSwap shows the rows. When save is clicked, the outgoing name and the name
 * in oldplayername are turned into ids, which are left in the static oldplayerId and newplayerId
 * before WebServiceDefineLeagueSubPlayers is constructed.
 */
package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Swaps the player named in LayoutTwo.rowname1 out of the user's side for the match stored under
 * "MatchID": lists the match's other players (SpecialAdapterSwap), and save sends the swap through
 * WebServiceDefineLeagueSubPlayers.
 */
public class FinalSwapPlayersNewScreen extends Activity {

	static Context conn;
	static DBAdapter dbAdapter;
	/** The player chosen to come in. */
	static TextView oldplayername;
	static Button save;
	/**
	 * Reset to 0 in each onCreate, as swaped is, so values from an earlier swap screen do not
	 * carry over.
	 */
	static int nameclicked = 0;
	static int oldplayerId = 0, newplayerId = 0;
	static boolean swaped = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finalswap);
		conn = this;
		FlurryAgent.onPageView();
		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		SharedPreferences settings = getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		// Stored as an int and turned into a string for the query arguments; it is 0 when no match
		// was stored.
		String matchId = String.valueOf(settings.getInt("MatchID", 0));
		((TextView) findViewById(R.id.swapheading)).setText(LayoutTwo.rowname1);
		oldplayername = (TextView) findViewById(R.id.oldplayername);
		oldplayername.setText("");
		save = (Button) findViewById(R.id.save);
		// Only the background is set here; the button is not disabled, so its click listener still
		// runs.
		save.setBackgroundResource(R.drawable.disabled_blankbutton);
		nameclicked = 0;
		swaped = false;

		ArrayList<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
		// The UNION gives both team codes of the match, so both sides are listed, sorted by team
		// and then name. PlayerName<>? drops the outgoing player, and NOT IN drops this user's
		// stored players for the league and match. The arguments follow the placeholders in order:
		// match, match, name, league, match, user.
		Cursor cursor = dbAdapter.selectRecordsFromDB("SELECT PlayerName, TeamCode, PlayerType FROM EL_Player_TBL"
				+ " WHERE TeamCode IN (SELECT TeamACode FROM EL_MATCH_TBL WHERE ID=? UNION SELECT TeamBCode FROM EL_MATCH_TBL WHERE ID=?)"
				+ " AND PlayerName<>? AND ID NOT IN (SELECT PlayerId FROM EL_USER_LEAGUE_PLAYER_TBL"
				+ " WHERE UserLeagueId=? AND MatchId=? AND UserId=?) ORDER BY TeamCode, PlayerName",
				new String[] { matchId, matchId, LayoutTwo.rowname1, String.valueOf(settings.getInt("LeagueID", 0)), matchId,
						String.valueOf(settings.getInt("USERID", 0)) });
		while (cursor.moveToNext()) {
			HashMap<String, String> map = new HashMap<String, String>();
			// The keys match ViewSelectTeam.FROM, which the adapter binds to the row views; "sign"
			// starts empty.
			map.put("sign", "");
			map.put("name", cursor.getString(0));
			map.put("team", cursor.getString(1));
			map.put("type", cursor.getString(2));
			rows.add(map);
		}
		cursor.close();
		((ListView) findViewById(R.id.swaplist)).setAdapter(new SpecialAdapterSwap(this, rows, R.layout.playerrow,
				ViewSelectTeam.FROM, ViewSelectTeam.TO));

		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Both names are mapped back to ids by playerId; an empty or unknown name gives 0.
				oldplayerId = playerId(LayoutTwo.rowname1);
				newplayerId = playerId(oldplayername.getText().toString());
				new WebServiceDefineLeagueSubPlayers();
			}
		});
	}

	/**
	 * Returns the ID of the first row with this name, or 0 when there is none. If two players
	 * share a name, the result depends on the order in which SQLite returns the rows.
	 */
	static int playerId(String name) {
		Cursor cursor = dbAdapter.selectRecordsFromDB("SELECT ID FROM EL_Player_TBL WHERE PlayerName=?", new String[] { name });
		int id = cursor.moveToNext() ? cursor.getInt(0) : 0;
		cursor.close();
		return id;
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}
}
