package com.peldebex;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.flurry.android.FlurryAgent;

import java.util.Hashtable;

/**
 * The main screen after login: the upcoming and live matches (Layoutthree). Its statics are shared
 * with the match, team and player screens.
 */
public class ViewPagerStyle1Activity extends FragmentActivity {

	public static Context con;
	public static DBAdapter dbAdapter;
	public static String PlayerName = "";
	/** Team code to team name, from the countries the content sync stored. */
	public static Hashtable<String, String> hashcountry = new Hashtable<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		con = this;
		FlurryAgent.onPageView();
		dbAdapter = DBAdapter.getDBAdapterInstance(con);
		hashcountry = new Hashtable<String, String>();
		Cursor cursor = dbAdapter.selectRecordsFromDB("SELECT Code, Name FROM EL_COUNTRY_TBL", null);
		while (cursor.moveToNext()) {
			hashcountry.put(cursor.getString(0), cursor.getString(1));
		}
		cursor.close();
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.content, Layoutthree.newInstance(this)).commit();
		}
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
