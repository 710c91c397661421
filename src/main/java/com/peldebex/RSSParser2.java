package com.peldebex;

import android.content.Context;
import android.content.SharedPreferences;

import com.varma.samples.rssreader.data.RSSItem;
import com.varma.samples.rssreader.xmlparser.RSSParser;

import java.util.ArrayList;

/**
 * Reads the content, standing, ranking, message and member replies and stores them.
 */
public class RSSParser2 extends RSSParser {

	public RSSParser2(Context con, ArrayList<RSSItem> items) {
		super(con, items);
	}

	/**
	 * The content: app row, countries, matches, live matches and players; the content's ContentId
	 * and AndriodVer go to the "SGoPlay" preferences.
	 */
	public void readListC() {
		readList("EL_APP_TBL");
		readList("EL_COUNTRY_TBL");
		readList("EL_MATCH_TBL");
		readList("EL_LIVEMATCH_TBL");
		readList("EL_Player_TBL");
		SharedPreferences.Editor editor = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE).edit();
		for (RSSItem content : records("Content")) {
			editor.putInt("ContentId", content.values.getAsInteger("ContentId"));
			editor.putString("AndriodVer", content.values.getAsString("AndriodVer"));
		}
		editor.commit();
	}

	/** The ranking of a league, 0 for the global one, replacing the stored one. */
	public void readListG(int leagueId) {
		readList("EL_GLOBAL_RANK_TBL", new String[] { "LeagueId" }, leagueId);
	}

	/** League messages. */
	public void readListMS() {
		readList("EL_MESSAGE_TBL");
	}

	/** The user's standing in a past match, replacing the stored rows of the leagues in the reply. */
	public void readListPastMatch(int matchId) {
		readList("EL_PASTMATCH_TBL");
	}

	/** League ranks. */
	public void readListRank() {
		readList("EL_RANK_TBL");
	}

	/** League standings of a match. */
	public void readListLMS() {
		readList("EL_LEAGUE_MATCH_STANDING_TBL");
	}

	/** League members. */
	public void readListMB() {
		readList("EL_LEAGUE_MEMBER_TBL");
	}
}
