/*
 * Lists matches dated today or later, or currently live, leaving out any match found in the
 * past-match table, as one row per match with date, time, venue, teams and a "Select Team" or "
 * View Team" label. onCreateView, onStart and onResume each run the same query-and-build loop and
 * set a fresh adapter on the ListView, so on first display the list is built three times. The
 * database adapter, context and row label are static fields shared by every instance. onCreateView
 * must run before onStart and onResume because it sets the preferences those two read. A Flurry
 * session is opened in onStart and ended in onStop.
 */
package com.peldebex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Locale;

/*
* This class lists upcoming and live matches, each with a Select Team / View Team entry
* 
* **/
public class Layoutthree extends Fragment {
	Activity act;
	HtmlCursorAdapter dataSource;
	/**
	 * Static, so each call to newInstance replaces the context seen by every instance.
	 */
	static Context con;
	static ViewGroup root;
	SharedPreferences settings;
	/**
	 * Filled with a new empty table here, while row labels look team names up in
	 * ViewPagerStyle1Activity.hashcountry instead.
	 */
	static Hashtable hashcountry;
	boolean clickflag = false, clickflag1 = false, clickflag2 = false;
	ListView view = null;
	/**
	 * Static and shared by all instances; the lifecycle methods reuse it or fetch it again from
	 * getDBAdapterInstance.
	 */
	static DBAdapter dbAdapter;
	/**
	 * local is overwritten for each match row and then copied into that row's "train2" entry.
	 */
	static String local = "", localdate = "", localVS = "";

	// creates the fragment and sets up the shared database adapter
	public static Fragment newInstance(Context context) {
		// Sets the static context, database adapter and table before returning, so the fragment's
		// lifecycle methods find an adapter even if they run on a later instance.
		Layoutthree f = new Layoutthree();
		con = context;
		dbAdapter = DBAdapter.getDBAdapterInstance(con);
		hashcountry = new Hashtable();
		return f;
	}

	public void onResume() {
		super.onResume();
		try {
			// When dbAdapter is null, calling equals on it throws, and the catch fetches the
			// adapter again.
			if (dbAdapter.equals(null))
				dbAdapter = DBAdapter.getDBAdapterInstance(getActivity());
		} catch (Exception e) {
			dbAdapter = DBAdapter.getDBAdapterInstance(getActivity());
		}
		// The query below needs an open database, so it is reopened if it was closed.
		if (!dbAdapter.getReadableDatabase().isOpen())
			dbAdapter.openDataBase();
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		// Output joins MatchOn, venue, both team codes and the ID, with '!' between all but the
		// first two; rows come back ordered by date, then time.
		Cursor cursor = dbAdapter
				.selectRecordsFromDB(
						"SELECT ID as _id, MatchOn  || Venu || '!'  || TeamACode|| '!' || TeamBCode|| '!' ||ID as Output ,MatchTime FROM EL_MATCH_TBL where (MatchOn>='"
								+ getDateTime()
								+ "' or ID  in(select MatchId from EL_LIVEMATCH_TBL)) and ID not in (Select MatchId  FROM EL_PASTMATCH_TBL) order by MatchOn,MatchTime",
						null);
		while (cursor.moveToNext()) {

			String Schedulematchdatewithvenue = cursor.getString(1);
			// For a MatchOn of the form yyyy-MM-ddT00:00:00, splitting on "T0" leaves the date in
			// Split1[0] and "0:00:00" plus venue, codes and ID in Split1[1].
			String[] Split1 = Schedulematchdatewithvenue.split("T0");

			String finatext = "";
			
			System.out.println("TIME 68::"+cursor.getString(2));
			// MatchTime holds hours and minutes as a decimal, so 19.30 stands for 19:30; it is
			// formatted to two places before parsing, so 9.5 becomes "9.50" and reads as 9:50.
			double time1 = Double.valueOf(cursor.getString(2));
			
			System.out.println("Line 68::"+String.format("%.02f",time1));
			
			// Locale.US in the format below keeps the decimal separator a dot, matching the
			// "HH.mm" part of this pattern.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd/HH.mm");
			try {
				Date date = df.parse(Split1[0]
						.trim() + "/" + String.format(Locale.US, "%.02f",time1));

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"MMM-dd-yyyy/h:mm a");
				
				finatext = dateFormat.format(date);

			} catch (ParseException e) {
				// On a parse failure finatext stays empty, and the split on "/" further down then
				// has no second part, so this row is dropped by the catch around the map building.
				e.printStackTrace();
			}

			if (!dbAdapter.getReadableDatabase().isOpen())
				dbAdapter.openDataBase();
			// Finds whether the current user has stored any players for this match in the league
			// saved in preferences; both IDs default to 0 when unset.
			Cursor cursor2 = dbAdapter
					.selectRecordsFromDB(
							"SELECT PlayerId FROM EL_USER_LEAGUE_PLAYER_TBL where UserLeagueId='"
									+ settings.getInt("LeagueID", 0)
									+ "'and MatchId='"
									+ cursor.getString(0).trim()
									+ "' and UserId='"
									+ settings.getInt("USERID", 0) + "'", null);
			// Any exception from managing the cursor is ignored here, and the cursor is closed
			// directly below either way.
			try {
				getActivity().startManagingCursor(cursor2);
			} catch (Exception e) {
			}
			// Any stored player for this match gives the " View Team" label; none gives "Select
			// Team" and also clears ViewSelectTeam.isreserveactive.
			if (cursor2.getCount() > 0) {
				local = " View Team";
			} else {
				local = "Select Team";
				ViewSelectTeam.isreserveactive = false;
			}
			try {
				getActivity().stopManagingCursor(cursor2);
			} catch (Exception e) {
			}
			cursor2.close();
			
			// Dropping "0:00:00" leaves venue!teamA!teamB!id, so sarr holds the venue, both codes
			// and the match ID at indexes 0 to 3.
			String[] sarr = Split1[1].replace("0:00:00", "").split("!");

			// Rows with fewer than three parts are skipped; with exactly three, reading sarr[3]
			// throws in both branches and the outer catch drops the row.
			if (sarr.length >= 3) {
				HashMap<String, String> map = new HashMap<String, String>();
				try {
					// finatext is "date/time", so the split gives the date at 0 and the time such
					// as "7:30 PM" at 1.
					String[] Splitdatetime = finatext.split("/");
					finatext = Splitdatetime[0];
					map.put("train", finatext + "\n" + Splitdatetime[1] + "\n"
							+ sarr[0] + "\n");
					try {
						// Hashtable.get returns null for a missing code, and calling equals on
						// that throws, so the catch below shows the raw codes when either team has
						// no name.
						if (ViewPagerStyle1Activity.hashcountry.get(
								sarr[1].trim()).equals(null)
								|| ViewPagerStyle1Activity.hashcountry.get(
										sarr[2].trim()).equals(null)) {
							map.put("train1", sarr[1] + " VS " + sarr[2]);
							map.put("train4", finatext + ":" + sarr[3] + ":"
									+ sarr[1] + " VS " + sarr[2]);
						} else {
							map.put("train1",
									ViewPagerStyle1Activity.hashcountry.get(sarr[1]
											.trim())
											+ " VS "
											+ ViewPagerStyle1Activity.hashcountry
													.get(sarr[2].trim()));
							map.put("train4", finatext
									+ ":"
									+ sarr[3]
									+ ":"
									+ ViewPagerStyle1Activity.hashcountry
											.get(sarr[1].trim())
									+ " VS "
									+ ViewPagerStyle1Activity.hashcountry
											.get(sarr[2].trim()));
						}
					} catch (Exception e) {
						map.put("train1", sarr[1] + " VS " + sarr[2]);
						map.put(
								"train4",
								finatext + ":" + sarr[3] + ":" + sarr[1]
										+ " VS " + sarr[2]);
					}
					// "train2" carries the Select/View Team label computed above for this match.
					map.put("train2", local);
					map.put("train3", "");

					System.out.println("Comingnull" + sarr[1] + " VS "
							+ sarr[2]);
					mylist.add(map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		cursor.close();

		// Each map key feeds the view ID at the same position, so "train4" (date:id:teams) lands
		// in the hidmatchid view; PayStatus defaults to "N" when never saved.
		SpecialAdapterlayoutthree mSchedule = new SpecialAdapterlayoutthree(
				getActivity(), mylist, R.layout.row4, new String[] { "train",
						"train1", "train2", "train3", "train4" }, new int[] {
						R.id.Output, R.id.Output1, R.id.Output2,
						R.id.Output3,R.id.hidmatchid }, settings.getString("PayStatus", "N"));
		view.setBackgroundResource(R.drawable.list_item_background);
		view.setAdapter(mSchedule);

		// Taps on rows do nothing at the list level.
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parentView,
					View childView, int position, long id) {

			}

			public void onNothingSelected(AdapterView parentView) {
			}
		});

	}

	public void onPause() {
		super.onPause();

	}

	public void onAttach(Activity activity) {
		act = activity;
		super.onAttach(activity);

	}
	
	public void onDetach() {
		super.onDetach();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so the layout is not attached here; the fragment manager adds
		// the returned view.
		ViewGroup root = (ViewGroup) inflater.inflate(R.layout.layoutthree,
				null);
		FlurryAgent.onPageView();
		view = (ListView) root.findViewById(R.id.edit1);
		// settings is first assigned here; onStart and onResume read it and depend on this having
		// run.
		settings = getActivity().getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		
		try {
			if (dbAdapter.equals(null))
				dbAdapter = DBAdapter.getDBAdapterInstance(getActivity());
		} catch (Exception e) {
			dbAdapter = DBAdapter.getDBAdapterInstance(getActivity());
		}
		if (!dbAdapter.getReadableDatabase().isOpen())
			dbAdapter.openDataBase();
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		Cursor cursor = dbAdapter
				.selectRecordsFromDB(
						"SELECT ID as _id, MatchOn  || Venu || '!'  || TeamACode|| '!' || TeamBCode|| '!' ||ID as Output ,MatchTime FROM EL_MATCH_TBL where (MatchOn>='"
								+ getDateTime()
								+ "' or ID  in(select MatchId from EL_LIVEMATCH_TBL)) and ID not in (Select MatchId  FROM EL_PASTMATCH_TBL) order by MatchOn,MatchTime",
						null);
		// Logs the same match query that was just run, for debugging.
		System.out.println("Query For non live Live Match:Line no 147 Layout Three"+"SELECT ID as _id, MatchOn  || Venu || '!'  || TeamACode|| '!' || TeamBCode|| '!' ||ID as Output ,MatchTime FROM EL_MATCH_TBL where (MatchOn>='"
						+ getDateTime()
						+ "' or ID  in(select MatchId from EL_LIVEMATCH_TBL)) and ID not in (Select MatchId  FROM EL_PASTMATCH_TBL) order by MatchOn,MatchTime");
		// Same row building as in onResume; see the notes there for the split and time formatting.
		while (cursor.moveToNext()) {
			String finatext = "";
			String Schedulematchdatewithvenue = cursor.getString(1);
			System.out.println(Schedulematchdatewithvenue);
			String[] Split1 = Schedulematchdatewithvenue.split("T0");
			System.out.println(Split1[1]);
			System.out.println("TIME 197::"+cursor.getString(2));
			double time1 = Double.valueOf(cursor.getString(2));
			
			System.out.println("Line 197:"+String.format("%.02f",time1));
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd/HH.mm");
			try {
				Date date = df.parse(Split1[0]
						.trim() + "/" + String.format(Locale.US, "%.02f",time1));

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"MMM-dd-yyyy/h:mm a");
				finatext = dateFormat.format(date);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (!dbAdapter.getReadableDatabase().isOpen())
				dbAdapter.openDataBase();
			Cursor cursor2 = dbAdapter
					.selectRecordsFromDB(
							"SELECT PlayerId FROM EL_USER_LEAGUE_PLAYER_TBL where UserLeagueId='"
									+ settings.getInt("LeagueID", 0)
									+ "'and MatchId='"
									+ cursor.getString(0).trim()
									+ "' and UserId='"
									+ settings.getInt("USERID", 0) + "'", null);
			// Unlike onResume and onStart, these cursor-management calls are not wrapped, so an
			// exception from them escapes onCreateView.
			getActivity().startManagingCursor(cursor2);
			System.out.println("Line213 Query find:"+"SELECT PlayerId FROM EL_USER_LEAGUE_PLAYER_TBL where UserLeagueId='"
					+ settings.getInt("LeagueID", 0)
					+ "'and MatchId='"
					+ cursor.getString(0).trim()
					+ "' and UserId='"
					+ settings.getInt("USERID", 0));
			System.out.println("Line213 find:"+cursor2.getCount());
			if (cursor2.getCount() > 0)
				local = " View Team";
			else {
				local = "Select Team";
				ViewSelectTeam.isreserveactive = false;
			}
			getActivity().stopManagingCursor(cursor2);
			cursor2.close();
			
			String[] sarr = Split1[1].replace("0:00:00", "").split("!");

			if (sarr.length >= 3) {
				HashMap<String, String> map = new HashMap<String, String>();
				try {
					String[] Splitdatetime = finatext.split("/");
					finatext = Splitdatetime[0];
					map.put("train", finatext + "\n" + Splitdatetime[1] + "\n"
							+ sarr[0] + "\n");
					try {
						if (ViewPagerStyle1Activity.hashcountry.get(
								sarr[1].trim()).equals(null)
								|| ViewPagerStyle1Activity.hashcountry.get(
										sarr[2].trim()).equals(null)) {
							map.put("train1", sarr[1] + " VS " + sarr[2]);
							map.put("train4", finatext + ":" + sarr[3] + ":"
									+ sarr[1] + " VS " + sarr[2]);
						} else {
							map.put("train1",
									ViewPagerStyle1Activity.hashcountry.get(sarr[1]
											.trim())
											+ " VS "
											+ ViewPagerStyle1Activity.hashcountry
													.get(sarr[2].trim()));
							map.put("train4", finatext
									+ ":"
									+ sarr[3]
									+ ":"
									+ ViewPagerStyle1Activity.hashcountry
											.get(sarr[1].trim())
									+ " VS "
									+ ViewPagerStyle1Activity.hashcountry
											.get(sarr[2].trim()));
						}
					} catch (Exception e) {
						map.put("train1", sarr[1] + " VS " + sarr[2]);
						map.put(
								"train4",
								finatext + ":" + sarr[3] + ":" + sarr[1]
										+ " VS " + sarr[2]);
					}
					map.put("train2", local);
					map.put("train3", "");

					mylist.add(map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		cursor.close();// need to close cursor pointer

		SpecialAdapterlayoutthree mSchedule = new SpecialAdapterlayoutthree(
				getActivity(), mylist, R.layout.row4, new String[] { "train",
						"train1", "train2", "train3", "train4" }, new int[] {
						R.id.Output, R.id.Output1, R.id.Output2,
						R.id.Output3,R.id.hidmatchid }, settings.getString("PayStatus", "N"));
		view.setBackgroundResource(R.drawable.list_item_background);
		view.setAdapter(mSchedule);

		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView parentView,
					View childView, int position, long id) {

			}

			public void onNothingSelected(AdapterView parentView) {
			}
		});

		return root;
	}

	/**
	 * Closes the Flurry session opened in onStart.
	 */
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(getActivity());
	}

	/**
	 * Rebuilds the match list as onResume does, logging exceptions from the adapter check and
	 * cursor management instead of ignoring them.
	 */
	public void onStart() {
		super.onStart();
		try {
			if (dbAdapter.equals(null))
				dbAdapter = DBAdapter.getDBAdapterInstance(getActivity());
		} catch (Exception e) {
			e.printStackTrace();
			dbAdapter = DBAdapter.getDBAdapterInstance(getActivity());
		}
		if (!dbAdapter.getReadableDatabase().isOpen())
			dbAdapter.openDataBase();
		ArrayList<HashMap<String, String>> mylist = new ArrayList<HashMap<String, String>>();
		Cursor cursor = dbAdapter
				.selectRecordsFromDB(
						"SELECT ID as _id, MatchOn  || Venu || '!'  || TeamACode|| '!' || TeamBCode|| '!' ||ID as Output ,MatchTime FROM EL_MATCH_TBL where (MatchOn>='"
								+ getDateTime()
								+ "' or ID  in(select MatchId from EL_LIVEMATCH_TBL)) and ID not in (Select MatchId  FROM EL_PASTMATCH_TBL) order by MatchOn,MatchTime",
						null);
		while (cursor.moveToNext()) {
			String finatext = "";
			String Schedulematchdatewithvenue = cursor.getString(1);
			String[] Split1 = Schedulematchdatewithvenue.split("T0");
			
			System.out.println("TIME 321::"+cursor.getString(2));
			double time1 = Double.valueOf(cursor.getString(2));
			
			System.out.println("Line 321::"+String.format("%.02f",time1));
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd/HH.mm");
			try {
				Date date = df.parse(Split1[0]
						.trim() + "/" + String.format(Locale.US, "%.02f",time1));

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"MMM-dd-yyyy/h:mm a");
				finatext = dateFormat.format(date);

			} catch (ParseException e) {
				e.printStackTrace();
			}

			if (!dbAdapter.getReadableDatabase().isOpen())
				dbAdapter.openDataBase();
			Cursor cursor2 = dbAdapter
					.selectRecordsFromDB(
							"SELECT PlayerId FROM EL_USER_LEAGUE_PLAYER_TBL where UserLeagueId='"
									+ settings.getInt("LeagueID", 0)
									+ "'and MatchId='"
									+ cursor.getString(0).trim()
									+ "' and UserId='"
									+ settings.getInt("USERID", 0) + "'", null);
			try {
				getActivity().startManagingCursor(cursor2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cursor2.getCount() > 0)
				local = " View Team";
			else {
				local = "Select Team";
				ViewSelectTeam.isreserveactive = false;
			}
			try {
				getActivity().stopManagingCursor(cursor2);
			} catch (Exception e) {
				e.printStackTrace();
			}
			cursor2.close();
			String[] sarr = Split1[1].replace("0:00:00", "").split("!");
			if (sarr.length >= 3) {
				HashMap<String, String> map = new HashMap<String, String>();
				try {
					String[] Splitdatetime = finatext.split("/");
					finatext = Splitdatetime[0];
					map.put("train", finatext + "\n" + Splitdatetime[1] + "\n"
							+ sarr[0] + "\n");
					try {
						if (ViewPagerStyle1Activity.hashcountry.get(
								sarr[1].trim()).equals(null)
								|| ViewPagerStyle1Activity.hashcountry.get(
										sarr[2].trim()).equals(null)) {
							map.put("train1", sarr[1] + " VS " + sarr[2]);
							map.put("train4", finatext + ":" + sarr[3] + ":"
									+ sarr[1] + " VS " + sarr[2]);
						} else {
							map.put("train1",
									ViewPagerStyle1Activity.hashcountry.get(sarr[1]
											.trim())
											+ " VS "
											+ ViewPagerStyle1Activity.hashcountry
													.get(sarr[2].trim()));
							map.put("train4", finatext
									+ ":"
									+ sarr[3]
									+ ":"
									+ ViewPagerStyle1Activity.hashcountry
											.get(sarr[1].trim())
									+ " VS "
									+ ViewPagerStyle1Activity.hashcountry
											.get(sarr[2].trim()));
						}
					} catch (Exception e) {
						map.put("train1", sarr[1] + " VS " + sarr[2]);
						map.put(
								"train4",
								finatext + ":" + sarr[3] + ":" + sarr[1]
										+ " VS " + sarr[2]);
					}
					map.put("train2", local);
					map.put("train3", "");

					mylist.add(map);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		cursor.close();

		SpecialAdapterlayoutthree mSchedule = new SpecialAdapterlayoutthree(
				getActivity(), mylist, R.layout.row4, new String[] { "train",
						"train1", "train2", "train3", "train4"}, new int[] {
						R.id.Output, R.id.Output1, R.id.Output2,
						R.id.Output3,R.id.hidmatchid }, settings.getString("PayStatus", "N"));
		view.setBackgroundResource(R.drawable.list_item_background);
		view.setAdapter(mSchedule);

		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parentView,
					View childView, int position, long id) {
			}

			public void onNothingSelected(AdapterView parentView) {
			}
		});
		// Starts the analytics session that onStop ends, then records a page view.
		FlurryAgent.onStartSession(getActivity(), "YOUR_FLURRY_API_KEY");
		FlurryAgent.onPageView();

	}

	@SuppressLint("SimpleDateFormat")
	private String getDateTime() {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date();
		return dateFormat.format(date);
	}

}
