/*
 * Loads the match's players and the user's stored side from the local database into static
 * collections, then draws two lists from them. players maps each name to its ID, team code and
 * role. selectedlistplaying and selectedlistreserve hold the chosen names, split by the stored
 * Reserve flag. showList picks which chosen list the upper view shows and rebuilds the lower view
 * from the names chosen in neither list. saveTeam writes both lists back, keyed by league, match
 * and user from the "SGoPlay" preferences.
 */
package com.peldebex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Vector;

/**
 * Picks the user's side for a match (extra "TMatchId") from its two teams' players: 5 playing,
 * then up to 3 reserves. The upper list shows the chosen players (SpecialAdapter), the lower one
 * the others (SpecialAdapter1); both adapters work on this screen's statics.
 */
public class ViewSelectTeam extends Activity {

	static Context conn;
	static DBAdapter dbAdapter;
	static boolean isreserveactive = false, isteamselected = false, drop = false;
	/**
	 * The number of EL_LIVEMATCH_TBL rows for this match; it is 0 when the match is not in that
	 * table.
	 */
	static int livematchcount = 0;
	static Vector<String> selectedlistplaying = new Vector<String>();
	static Vector<String> selectedlistreserve = new Vector<String>();
	/** The rows of the upper list. */
	static ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
	static Button reserve, playing, save;
	static ListView selectedlist, playerlist;
	/** Every player of the match's two teams, by name in list order: ID, team code and role. */
	static LinkedHashMap<String, String[]> players = new LinkedHashMap<String, String[]>();

	/**
	 * FROM and TO are paired by index: "sign" goes to Output, "name" to Output1, "team" to Output2
	 * and "type" to Output3. FinalSwapPlayersNewScreen reuses both arrays.
	 */
	static final String[] FROM = { "sign", "name", "team", "type" };
	static final int[] TO = { R.id.Output, R.id.Output1, R.id.Output2, R.id.Output3 };

	SharedPreferences settings;
	int matchId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.viewselectteam);
		conn = this;
		FlurryAgent.onPageView();
		dbAdapter = DBAdapter.getDBAdapterInstance(this);
		settings = getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		// 0 when the intent carries no "TMatchId" extra.
		matchId = getIntent().getIntExtra("TMatchId", 0);
		((TextView) findViewById(R.id.matchtitle)).setText(Layoutthree.localVS + "\n" + Layoutthree.localdate);
		selectedlist = (ListView) findViewById(R.id.selectedlist);
		playerlist = (ListView) findViewById(R.id.playerlist);
		reserve = (Button) findViewById(R.id.reserve);
		playing = (Button) findViewById(R.id.playing);
		save = (Button) findViewById(R.id.save);

		String id = String.valueOf(matchId);
		// The LinkedHashMap keeps the query's team-then-name order for the lower list. If a name
		// appears twice, the entry stays in its first position but holds the last row's data.
		players = new LinkedHashMap<String, String[]>();
		Cursor cursor = dbAdapter.selectRecordsFromDB("SELECT PlayerName, ID, TeamCode, PlayerType FROM EL_Player_TBL"
				+ " WHERE TeamCode IN (SELECT TeamACode FROM EL_MATCH_TBL WHERE ID=? UNION SELECT TeamBCode FROM EL_MATCH_TBL WHERE ID=?)"
				+ " ORDER BY TeamCode, PlayerName", new String[] { id, id });
		while (cursor.moveToNext()) {
			players.put(cursor.getString(0), new String[] { cursor.getString(1), cursor.getString(2), cursor.getString(3) });
		}
		cursor.close();

		selectedlistplaying = new Vector<String>();
		selectedlistreserve = new Vector<String>();
		cursor = dbAdapter.selectRecordsFromDB("SELECT P.PlayerName, U.Reserve FROM EL_USER_LEAGUE_PLAYER_TBL U"
				+ " JOIN EL_Player_TBL P ON P.ID = U.PlayerId WHERE U.UserLeagueId=? AND U.MatchId=? AND U.UserId=? ORDER BY U.ID",
				new String[] { String.valueOf(settings.getInt("LeagueID", 0)), id, String.valueOf(settings.getInt("USERID", 0)) });
		// Rows whose Reserve is "Y" go to the reserve list; any other value, null included, goes
		// to the playing list.
		while (cursor.moveToNext()) {
			("Y".equals(cursor.getString(1)) ? selectedlistreserve : selectedlistplaying).add(cursor.getString(0));
		}
		cursor.close();
		// A side counts as selected once at least one playing player is stored; reserves alone do
		// not count.
		isteamselected = selectedlistplaying.size() > 0;
		cursor = dbAdapter.selectRecordsFromDB("SELECT MatchId FROM EL_LIVEMATCH_TBL WHERE MatchId=?", new String[] { id });
		livematchcount = cursor.getCount();
		cursor.close();

		// Save starts disabled here and is not re-enabled anywhere in this file.
		save.setEnabled(false);
		save.setBackgroundResource(R.drawable.disabled_blankbutton);
		// Reserves can be picked only once a playing player exists. The screen opens on the
		// reserve view only when exactly 5 are playing; with 4 or 6 it opens on the playing view.
		reserve.setEnabled(selectedlistplaying.size() > 0);
		showList(selectedlistplaying.size() == 5);

		reserve.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showList(true);
			}
		});
		playing.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showList(false);
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// saveTeam runs on the UI thread; the toast and finish follow only if it returns
				// without throwing.
				saveTeam();
				Toast.makeText(conn, "Team saved.", Toast.LENGTH_SHORT).show();
				finish();
			}
		});
	}

	/** Shows the reserve or the playing list, marking its button. */
	static void showList(boolean reserves) {
		isreserveactive = reserves;
		// The active view's button gets the normal background and the other button the disabled
		// one.
		reserve.setBackgroundResource(reserves ? R.drawable.blankbutton : R.drawable.disabled_blankbutton);
		playing.setBackgroundResource(reserves ? R.drawable.disabled_blankbutton : R.drawable.blankbutton);
		if (reserves) {
			fillSelectReserve();
			// Both branches end by rebuilding the same lower list, because fillReserveplaying only
			// calls fillOnAdding.
			fillReserveplaying();
		} else {
			fillSelectplaying();
			fillOnAdding();
		}
	}

	/** Stores the side, replacing the one stored for this league, match and user. */
	void saveTeam() {
		String[] key = { String.valueOf(settings.getInt("LeagueID", 0)), String.valueOf(matchId),
				String.valueOf(settings.getInt("USERID", 0)) };
		SQLiteDatabase db = dbAdapter.getWritableDatabase();
		// The stored side is deleted first, so a save replaces it rather than adding to it; with
		// both lists empty, no rows are left.
		db.delete("EL_USER_LEAGUE_PLAYER_TBL", "UserLeagueId=? AND MatchId=? AND UserId=?", key);
		// Playing names are inserted before reserves.
		for (Vector<String> list : new Vector[] { selectedlistplaying, selectedlistreserve }) {
			for (String name : list) {
				ContentValues values = new ContentValues();
				values.put("UserLeagueId", key[0]);
				values.put("MatchId", key[1]);
				values.put("UserId", key[2]);
				// Each chosen name must be a key of players; for a missing name, get returns null
				// and the [0] lookup throws.
				values.put("PlayerId", players.get(name)[0]);
				// The comparison is by identity, which works because the loop walks the two field
				// objects themselves.
				values.put("Reserve", list == selectedlistreserve ? "Y" : "N");
				dbAdapter.insertRecordsInDB("EL_USER_LEAGUE_PLAYER_TBL", null, values);
			}
		}
	}

	/**
	 * Builds one adapter row. A name not in players, such as the prompt text, gets an empty team
	 * and type instead of failing.
	 */
	static HashMap<String, String> row(String name) {
		HashMap<String, String> map = new HashMap<String, String>();
		String[] player = players.get(name);
		map.put("sign", "");
		map.put("name", name);
		map.put("team", player == null ? "" : player[1]);
		map.put("type", player == null ? "" : player[2]);
		return map;
	}

	static void fillSelected(List<String> names) {
		mylist = new ArrayList<HashMap<String, String>>();
		for (String name : names) {
			mylist.add(row(name));
		}
		// With nothing chosen, the upper list shows one prompt row rather than staying empty.
		if (mylist.isEmpty()) {
			mylist.add(row("Please select from the list below"));
		}
		// Each call makes a new adapter over a new mylist, so the static mylist always matches
		// what the upper view shows.
		selectedlist.setAdapter(new SpecialAdapter(conn, mylist, R.layout.playerrow, FROM, TO));
	}

	/** The upper list: the playing players. */
	static void fillSelectplaying() {
		fillSelected(selectedlistplaying);
	}

	/** The upper list: the reserves. */
	static void fillSelectReserve() {
		fillSelected(selectedlistreserve);
	}

	/** The lower list: the match's players not yet chosen. */
	static void fillOnAdding() {
		ArrayList<HashMap<String, String>> rest = new ArrayList<HashMap<String, String>>();
		for (String name : players.keySet()) {
			// A name chosen in either list is left out, so the same player cannot be picked from
			// here as both playing and reserve.
			if (!selectedlistplaying.contains(name) && !selectedlistreserve.contains(name)) {
				rest.add(row(name));
			}
		}
		playerlist.setAdapter(new SpecialAdapter1(conn, rest, R.layout.playerrow, FROM, TO));
	}

	/** The lower list while reserves are chosen. */
	static void fillReserveplaying() {
		fillOnAdding();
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
