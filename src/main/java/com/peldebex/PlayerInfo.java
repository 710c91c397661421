/*
 * Shows one player's profile from the local player table in a WebView, split into three tabs
 * chosen with a segmented radio group: personal details, batting figures and bowling figures. Each
 * tab runs the same query through ViewPagerStyle1Activity.dbAdapter for rows whose PlayerName
 * equals ViewPagerStyle1Activity.PlayerName. It copies chosen columns into the html field as a
 * complete HTML page, releases the cursor and loads the page with a base URL inside the app's CSS
 * assets. onCreate builds the details tab directly and onCheckedChanged rebuilds whichever tab is
 * picked, so PlayerName, dbAdapter and hashcountry must be set before this activity starts.
 * FlurryAgent sessions are opened in onStart and closed in onStop.
 */
package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

/**
 * Activity that also listens to its own segmented group; onCreate registers this instance on
 * segmentText, and onCheckedChanged compares the incoming group against that field before acting.
 */
public class PlayerInfo extends Activity implements RadioGroup.OnCheckedChangeListener{
	/**
	 * Set in onCreate from the layout. onCheckedChanged compares groups to it by reference, so a
	 * change from any other group is ignored.
	 */
	SegmentedRadioGroup segmentText;
	Toast mToast;
	/**
	 * The page most recently built by any tab. Each matching row overwrites it, so with several
	 * matching rows only the last one is shown. When a tab's query matches no row, the field keeps
	 * the previous page, and that page is loaded again.
	 */
	String html = "";
	/**
	 * Holds the most recently created PlayerInfo activity. It is reassigned in every onCreate and
	 * cleared when that activity is destroyed.
	 */
	public static Context con;
	/**
	 * Order matters here: the layout is set before any findViewById, con is recorded, the segment
	 * listener is wired and the header is filled, and only then is the details tab queried and
	 * loaded. The first segment is painted as selected by setting its background. That does not
	 * check the button, so onCheckedChanged is not called for the first view.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.playerinformation);
		con=this;
		 // Records a page view with the analytics agent. The session it belongs to is opened in
		 // onStart and closed in onStop.
		 FlurryAgent.onPageView();
	     // The cast needs the layout's segment_text view to be a SegmentedRadioGroup; any other
	     // widget type there throws ClassCastException during creation.
	     segmentText = (SegmentedRadioGroup) findViewById(R.id.segment_text);
	     segmentText.setOnCheckedChangeListener(this);
	    mToast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
	    TextView head = (TextView) findViewById(R.id.headpoint);
	    // The header takes the static name directly, so it shows the name even when the query
	    // below finds no row.
	    head.setText(ViewPagerStyle1Activity.PlayerName);    
	    
	    // The name is put inside a single-quoted SQL literal, and each quote is doubled so a name
	    // such as ab'c becomes ab''c and stays one literal. String.valueOf turns a null name into
	    // the text "null", so the query then only matches a row stored under that exact text.
	    // SELECT * makes the column indices below depend on the table's column order.
	    Cursor cursor= ViewPagerStyle1Activity.dbAdapter.selectRecordsFromDB("SELECT  *  FROM EL_Player_TBL where PlayerName='"+String.valueOf(ViewPagerStyle1Activity.PlayerName).replace("'", "''")+"'", null);
		// The activity manages the cursor until it is released and closed once the loop ends.
		// All values the table needs have already been copied into html by then.
		startManagingCursor(cursor);
		// Each matching row builds a full page into html, replacing whatever was built before.
		while(cursor.moveToNext()){
			
			// Details use columns 1, 2, 5 and 6 of the row. Columns 0, 3 and 4 are not read here.
			// If a column holds SQL NULL, getString returns null, and string concatenation later
			// prints it as the text "null".
			String Born=cursor.getString(1);
			String CountryName=cursor.getString(2);
			String BattingStyle=cursor.getString(5);
			String BowlingStyle=cursor.getString(6);
				
		// replace the country code with its display name when one is known
		try{
			// Looks the raw country value up in hashcountry. If the lookup yields no value,
			// calling equals on that result throws, the catch below absorbs it, and CountryName
			// keeps the raw value from column 2. When a value is found, its toString replaces the
			// raw value.
			if(!ViewPagerStyle1Activity.hashcountry.get(CountryName).equals(null)) 
				CountryName=ViewPagerStyle1Activity.hashcountry.get(CountryName).toString();
		
		}catch(Exception e){
			// Only the stack trace is printed; the page is still built, using the unconverted
			// country value.
			e.printStackTrace();
		}
		
		// Every tab shares this page shell: a stylesheet link resolved against the base URL, two
		// script functions that forward to the object bound as Android, and a one-table layout of
		// label and value cells. The details page has five two-cell rows: name, born, country,
		// batting style and bowling style.
		html="<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'><html xmlns='http://www.w3.org/1999/xhtml'><head>"+
		"<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />" + 
				"<title>Untitled Document</title>" + 
		"<link rel=stylesheet href='style.css'>"+
		"</head><body bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+
		"<div class='MainContainer' style='height:100%'>"+
		"<script type=text/javascript>" + 
		"  function showAndroidToast(){" + 
		"  Android.showToast(); }" +
		"</script>"+
		"<script type=text/javascript>" + 
		"  function showAndroidToast1(){" + 
		"  Android.showToast1(); }" +
		"</script>"+
		"<div class='data_table' style='height:100%'><table width='100%' border='0' cellspacing='0' cellpadding='5' class='text'>"+
		
		"<tr>" +
		
		"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Name</td>" +
	    "<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+ViewPagerStyle1Activity.PlayerName+"</td>"+
		"</tr>" +
		"<tr>" +
		
		"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Born</td>" +
		"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+Born+"</td>"+
		"</tr>" +
		"<tr>" +
		
		"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Teams Played For</td>" +
		"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+CountryName+"</td>"+
		"</tr>" +
		"<tr>" +
		
		"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Batting Style</td>" +
		"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BattingStyle+"</td>"+
		"</tr>" +
		"<tr>" +
		
		"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Bowling Style</td>" +
		"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BowlingStyle+"</td>"+
		"</tr>" +
			
		"</table></div></div></body></html>";
		}
		// Management is stopped before the explicit close, so the activity no longer holds a
		// cursor that has already been closed for its own lifecycle handling.
		stopManagingCursor(cursor);
		cursor.close();

		// Marks the first segment as the active one to match the details page loaded below. Only
		// this segment's background is set here, so the other two keep whatever the layout gives
		// them.
		RadioButton r1=(RadioButton)findViewById(R.id.button_one);
		r1.setBackgroundResource(R.drawable.joinbtn);
			
		// Binds a JavaScriptInterface under the name Android, which is the name the page scripts
		// call. JavaScript is enabled before the load, so the scripts in the very first page can
		// run.
		WebView tabone=(WebView)findViewById(R.id.webView1);
		tabone.addJavascriptInterface(new JavaScriptInterface(this), "Android");
		tabone.getSettings().setJavaScriptEnabled(true);
		// html stays empty when no row matches PlayerName, and the page is then blank. The base URL
		// makes the relative href 'style.css' resolve to assets/CSS/style.css.
		tabone.loadDataWithBaseURL("file:///android_asset/CSS/", html, "text/html", "UTF-8", "");
		
	}
	@Override
	public void onResume()
	{
	    super.onResume();
	}
	 @Override
	    public void onPause() {
	        super.onPause();
	    
	    }
	    /**
	     * Closes the analytics session opened in onStart. Each start or stop of the activity makes
	     * one call of the pair.
	     */
	    @Override
	    protected void onStop() {
	        super.onStop();
	        // Passes this activity as the context, the same one given in onStartSession, so the
	        // two calls refer to the same session owner.
	        FlurryAgent.onEndSession(this);
	}
	    /**
	     * Clears the static reference only while it still points to this instance. A newer
	     * PlayerInfo created before this one is destroyed keeps its own entry in con.
	     */
	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        if (con == this) {
	            con = null;
	        }
	    }
	    /**
	     * Opens the analytics session for the visible period, paired with onEndSession in onStop.
	     */
	    @Override
	    protected void onStart() {
	        super.onStart();
	        FlurryAgent.onStartSession(this,"YOUR_FLURRY_API_KEY");

	    }
	    
	    /**
	     * Object exposed to page script as Android. It is an inner class, so its methods can reach
	     * the enclosing activity through PlayerInfo.this. A new instance is created and bound each
	     * time a page is loaded.
	     */
	    public class JavaScriptInterface {
			 /**
			  * Holds the context passed in; every caller in this class passes the activity itself.
			  */
			 Context mContext;
		  
		  	  JavaScriptInterface(Context c) {
		           mContext = c;
		      }
		  
		  	  /**
		  	   * Reached from page script through showAndroidToast(). It finishes the enclosing
		  	   * PlayerInfo activity, closing this screen instead of showing a toast.
		  	   */
		  	  public void showToast() {
		  		  PlayerInfo.this.finish(); 
		       }
		  	  public void showToast1() {
		       }
	 }
	/**
	 * Rebuilds the page for the segment just checked. Each branch repaints all three segment
	 * backgrounds, queries the player row again, builds that tab's table into html, releases the
	 * cursor and reloads the WebView. An id outside the three buttons leaves the page and
	 * backgrounds unchanged.
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if(group==segmentText)
		{
			
			// Details tab. It produces the same page onCreate builds, but it also resets the other
			// two segments, which onCreate never touches.
			if(checkedId==R.id.button_one)
			{
				// The checked segment gets the joinbtn background. The other two get white
				// backgrounds shaped for their position: left for the first, middle for the
				// second, right for the third. The other branches follow the same pattern.
				RadioButton r1=(RadioButton)findViewById(R.id.button_one);
				r1.setBackgroundResource(R.drawable.joinbtn);
				RadioButton r2=(RadioButton)findViewById(R.id.button_two);
				r2.setBackgroundResource(R.drawable.segment_radio_white_middle);
				RadioButton r3=(RadioButton)findViewById(R.id.button_three);
				r3.setBackgroundResource(R.drawable.segment_radio_white_right);
				// The row is read again on every selection rather than cached, so each tab
				// reflects the table as it is when the segment is picked.
				Cursor cursor= ViewPagerStyle1Activity.dbAdapter.selectRecordsFromDB("SELECT  *  FROM EL_Player_TBL where PlayerName='"+String.valueOf(ViewPagerStyle1Activity.PlayerName).replace("'", "''")+"'", null);
				startManagingCursor(cursor);
				while(cursor.moveToNext()){
					
					String Born=cursor.getString(1);
					String CountryName=cursor.getString(2);
					String BattingStyle=cursor.getString(5);
					String BowlingStyle=cursor.getString(6);
						
				try{
					// Same country lookup as in onCreate. A missing entry ends in the catch and
					// the raw column 2 value is shown.
					if(!ViewPagerStyle1Activity.hashcountry.get(CountryName).equals(null)) 
						CountryName=ViewPagerStyle1Activity.hashcountry.get(CountryName).toString();
				
				}catch(Exception e){
					e.printStackTrace();
				}
						
			// Same five-row details table as onCreate, built from the values just read.
			html="<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'><html xmlns='http://www.w3.org/1999/xhtml'><head>"+
   			"<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />" + 
					"<title>Untitled Document</title>" + 
			"<link rel=stylesheet href='style.css'>"+
			"</head><body bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+
			"<div class='MainContainer' style='height:100%'>"+
			"<script type=text/javascript>" + 
			"  function showAndroidToast(){" + 
			"  Android.showToast(); }" +
			"</script>"+
			"<script type=text/javascript>" + 
			"  function showAndroidToast1(){" + 
			"  Android.showToast1(); }" +
			"</script>"+
			"<div class='data_table' style='height:100%'><table width='100%' border='0' cellspacing='0' cellpadding='5' class='text'>"+
			
			"<tr>" +
			
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Name</td>" +
		    "<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+ViewPagerStyle1Activity.PlayerName+"</td>"+
			"</tr>" +
			"<tr>" +
			
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Born</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+Born+"</td>"+
			"</tr>" +
			"<tr>" +
			
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Teams Played For</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+CountryName+"</td>"+
			"</tr>" +
			"<tr>" +
			
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Batting Style</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BattingStyle+"</td>"+
			"</tr>" +
			"<tr>" +
			
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Bowling Style</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BowlingStyle+"</td>"+
			"</tr>" +
				
			"</table></div></div></body></html>";
						
				}
				// Released in the same order as in onCreate: stop management first, then close.
				stopManagingCursor(cursor);
				cursor.close();			
				// The page is loaded with the same base URL as in onCreate, so style.css resolves
				// to the same asset. A fresh interface object is bound under the name Android
				// before the load.
				WebView tabone=(WebView)findViewById(R.id.webView1);
				tabone.addJavascriptInterface(new JavaScriptInterface(this), "Android");
				tabone.getSettings().setJavaScriptEnabled(true);
				tabone.loadDataWithBaseURL("file:///android_asset/CSS/", html, "text/html", "UTF-8", "");
				
			}	
    
			else if(checkedId==R.id.button_two)
			{
				RadioButton r1=(RadioButton)findViewById(R.id.button_one);
				r1.setBackgroundResource(R.drawable.segment_radio_white_left);
				RadioButton r2=(RadioButton)findViewById(R.id.button_two);
				r2.setBackgroundResource(R.drawable.joinbtn);
				RadioButton r3=(RadioButton)findViewById(R.id.button_three);
				r3.setBackgroundResource(R.drawable.segment_radio_white_right);
				Cursor cursor= ViewPagerStyle1Activity.dbAdapter.selectRecordsFromDB("SELECT  *  FROM EL_Player_TBL where PlayerName='"+String.valueOf(ViewPagerStyle1Activity.PlayerName).replace("'", "''")+"'", null);
				startManagingCursor(cursor);
				while(cursor.moveToNext())
				{
					// Batting columns come in four blocks of twelve, in the order Test, ODI, T20,
					// IPL. Inside a block the offsets run: matches, innings, runs, average, strike
					// rate, rank, hundreds, fifties, fours, sixes, high score, not outs. For
					// example, ODI runs is 19 + 2 = 21, and IPL not outs is 43 + 11 = 54.
					String BTestMatchPlayed=cursor.getString(7);
					String BTestInns=cursor.getString(8);
					String BTestRuns=cursor.getString(9);
					String BTestAvgScore=cursor.getString(10);
					String BTestSR=cursor.getString(11);
					String BTestRank=cursor.getString(12);
					String BTestS100=cursor.getString(13);
					String BTestS50=cursor.getString(14);
					String BTestS4=cursor.getString(15);
					String BTestS6=cursor.getString(16);
					String BTestHighScore=cursor.getString(17);
					String BTestNotOut=cursor.getString(18);
					
					// ODI block, columns 19 to 30.
					String BODIMatchPlayed=cursor.getString(19);
					String BODIInns=cursor.getString(20);
					String BODIRuns=cursor.getString(21);
					String BODIAvgScore=cursor.getString(22);
					String BODISR=cursor.getString(23);
					String BODIRank=cursor.getString(24);
					String BODIS100=cursor.getString(25);
					String BODIS50=cursor.getString(26);
					String BODIS4=cursor.getString(27);
					String BODIS6=cursor.getString(28);
					String BODIHighScore=cursor.getString(29);
					String BODINotOut=cursor.getString(30);
					
					// T20 block, columns 31 to 42.
					String BT20MatchPlayed=cursor.getString(31);
					String BT20Inns=cursor.getString(32);
					String BT20Runs=cursor.getString(33);
					String BT20AvgScore=cursor.getString(34);
					String BT20SR=cursor.getString(35);
					String BT20Rank=cursor.getString(36);
					String BT20S100=cursor.getString(37);
					String BT20S50=cursor.getString(38);
					String BT20S4=cursor.getString(39);
					String BT20S6=cursor.getString(40);
					String BT20HighScore=cursor.getString(41);
					String BT20NotOut=cursor.getString(42);
					
					// IPL block, columns 43 to 54, the last batting column.
					String BIPLMatchPlayed=cursor.getString(43);
					String BIPLInns=cursor.getString(44);
					String BIPLRuns=cursor.getString(45);
					String BIPLAvgScore=cursor.getString(46);
					String BIPLSR=cursor.getString(47);
					String BIPLRank=cursor.getString(48);
					String BIPLS100=cursor.getString(49);
					String BIPLS50=cursor.getString(50);
					String BIPLS4=cursor.getString(51);
					String BIPLS6=cursor.getString(52);
					String BIPLHighScore=cursor.getString(53);
					String BIPLNotOut=cursor.getString(54);
				
				// Five-column table with one column per format. The row order differs from the
				// column order: after Rank comes an empty spacer row, then 100, 50, NO, Highest,
				// 6s and 4s. Sixes are shown above fours even though fours come first in each
				// block.
				html="<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'><html xmlns='http://www.w3.org/1999/xhtml'><head>"+
	   			"<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />" + 
						"<title>Untitled Document</title>" + 
				"<link rel=stylesheet href='style.css'>"+
				"</head><body bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+
				"<div class='MainContainer' style='height:100%'>"+
				"<script type=text/javascript>" + 
				"  function showAndroidToast(){" + 
				"  Android.showToast(); }" +
				"</script>"+
				"<script type=text/javascript>" + 
				"  function showAndroidToast1(){" + 
				"  Android.showToast1(); }" +
				"</script>"+
				"<div class='data_table' style='height:100%'><table width='100%' border='0' cellspacing='0' cellpadding='5' class='text'>"+
				
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Batting</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Tests</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>ODIs</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>T20Is</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>IPL</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Matches</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestMatchPlayed+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIMatchPlayed+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20MatchPlayed+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLMatchPlayed+"</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Innings</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestInns+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIInns+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20Inns+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLInns+"</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Runs</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestRuns+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIRuns+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20Runs+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLRuns+"</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Avg</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestAvgScore+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIAvgScore+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20AvgScore+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLAvgScore+"</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>SR</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestSR+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODISR+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20SR+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLSR+"</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Rank</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestRank+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIRank+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20Rank+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLRank+"</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>"+
				
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>100</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestS100+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIS100+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20S100+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLS100+"</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>50</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestS50+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIS50+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20S50+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLS50+"</td>"+
				
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>NO</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestNotOut+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODINotOut+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20NotOut+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLNotOut+"</td>"+
				 
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Highest</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestHighScore+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIHighScore+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20HighScore+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLHighScore+"</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>6s</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestS6+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIS6+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20S6+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLS6+"</td>"+
				"</tr>" +
				"<tr>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>4s</td>" +
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BTestS4+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BODIS4+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BT20S4+"</td>"+
				"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+BIPLS4+"</td>"+
				"</tr>" +
						
				"</table></div></div></body></html>";
				
				}
				// The cursor is released only after the loop, because html already holds copies of
				// every value the table needs.
				stopManagingCursor(cursor);
				cursor.close();
				// Reloads the WebView with the batting page. If no row matched, it reloads the
				// page built earlier instead.
				WebView tabone=(WebView)findViewById(R.id.webView1);
				tabone.addJavascriptInterface(new JavaScriptInterface(this), "Android");
				tabone.getSettings().setJavaScriptEnabled(true);
				tabone.loadDataWithBaseURL("file:///android_asset/CSS/", html, "text/html", "UTF-8", "");
				
			}
			else if(checkedId==R.id.button_three)
			{
				RadioButton r1=(RadioButton)findViewById(R.id.button_one);
				r1.setBackgroundResource(R.drawable.segment_radio_white_left);
				RadioButton r2=(RadioButton)findViewById(R.id.button_two);
				r2.setBackgroundResource(R.drawable.segment_radio_white_middle);
				RadioButton r3=(RadioButton)findViewById(R.id.button_three);
				r3.setBackgroundResource(R.drawable.joinbtn);
				
				Cursor cursor= ViewPagerStyle1Activity.dbAdapter.selectRecordsFromDB("SELECT  *  FROM EL_Player_TBL where PlayerName='"+String.valueOf(ViewPagerStyle1Activity.PlayerName).replace("'", "''")+"'", null);
				startManagingCursor(cursor);
				while(cursor.moveToNext()){
					 // Bowling columns come in four blocks of fifteen, starting at 55, in the
					 // order Test, ODI, T20, IPL. Inside a block the offsets run: matches,
					 // innings, balls, runs, wickets, economy, average, strike rate, a bowling
					 // average, four-wicket, five-wicket and ten-wicket counts, best bowling,
					 // catches, rank. For example, IPL wickets is 100 + 4 = 104, and T20 rank is
					 // 85 + 14 = 99.
					 String OTestMatches=cursor.getString(55);
		                String OTestInnings=cursor.getString(56);
		                String OTestBallsBowled=cursor.getString(57);
		                String OTestRuns=cursor.getString(58);
		                String OTestWickets=cursor.getString(59);
		                String OTestEconomyRate=cursor.getString(60);
		                String OTestAverage=cursor.getString(61);
		                String OTestStrikeRate=cursor.getString(62);
		                String OTestStrikeBowlingAvg=cursor.getString(63);
		                String OTestFourWicket=cursor.getString(64);
		                String OTestFiveWicket=cursor.getString(65);
		                String OTestTenWicket=cursor.getString(66);
		                String OTestBestBowling=cursor.getString(67);
		                String OTestCatches=cursor.getString(68);
		                String OTestRank=cursor.getString(69);
		                // ODI block, columns 70 to 84.
		                String OODIMatches=cursor.getString(70);
		                String OODIInnings=cursor.getString(71);
		                String OODIBallsBowled=cursor.getString(72);
		                String OODIRuns=cursor.getString(73);
		                String OODIWickets=cursor.getString(74);
		                String OODIEconomyRate=cursor.getString(75);
		                String OODIAverage=cursor.getString(76);
		                String OODIStrikeRate=cursor.getString(77);
		                String OODIBowlingAvg=cursor.getString(78);
		                String OODIFourWicket=cursor.getString(79);
		                String OODIFiveWicket=cursor.getString(80);
		                String OODITenWicket=cursor.getString(81);
		                String OODIBestBowling=cursor.getString(82);
		                String OODICatches=cursor.getString(83);
		                String OODIRank=cursor.getString(84);
		                // T20 block, columns 85 to 99.
		                String OT20Matches=cursor.getString(85);
		                String OT20Innings=cursor.getString(86);
		                String OT20BallsBowled=cursor.getString(87);
		                String OT20Runs=cursor.getString(88);
		                String OT20Wickets=cursor.getString(89);
		                String OT20EconomyRate=cursor.getString(90);
		                String OT20Average=cursor.getString(91);
		                String OT20StrikeRate=cursor.getString(92);
		                String OT20BowlingAvg=cursor.getString(93);
		                String OT20FourWicket=cursor.getString(94);
		                String OT20FiveWicket=cursor.getString(95);
		                String OT20TenWicket=cursor.getString(96);
		                String OT20BestBowling=cursor.getString(97);
		                String OT20Catches=cursor.getString(98);
		                String OT20Rank=cursor.getString(99);
		                // IPL block, columns 100 to 114.
		                String OIPLMatches=cursor.getString(100);
		                String OIPLInnings=cursor.getString(101);
		                String OIPLBallsBowled=cursor.getString(102);
		                String OIPLRuns=cursor.getString(103);
		                String OIPLWickets=cursor.getString(104);
		                String OIPLEconomyRate=cursor.getString(105);
		                String OIPLAverage=cursor.getString(106);
		                String OIPLStrikeRate=cursor.getString(107);
		                String OIPLBowlingAvg=cursor.getString(108);
		                String OIPLFourWicket=cursor.getString(109);
		                String OIPLFiveWicket=cursor.getString(110);
		                String OIPLTenWicket=cursor.getString(111);
		                String OIPLBestBowling=cursor.getString(112);
		                String OIPLCatches=cursor.getString(113);
		                String OIPLRank=cursor.getString(114);
		                 // Column 115 comes directly after the last IPL bowling value, so the row
		                 // needs at least 116 columns. If it has fewer, this read fails.
		                 String PlayerType=cursor.getString(115);
								
			// Five-column bowling table: matches, innings, balls, runs, wickets, ER, Avg, SR and
			// Rank, then an empty spacer row, then 4W, 5W, 10W, BB and Catches. The fifteen-column
			// blocks are read at offsets 0 to 7 and 9 to 14; the value at offset 8 is read but no
			// row shows it.
			html="<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' 'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'><html xmlns='http://www.w3.org/1999/xhtml'><head>"+
   			"<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />" + 
					"<title>Untitled Document</title>" + 
			"<link rel=stylesheet href='style.css'>"+
			"</head><body bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+
			"<div class='MainContainer' style='height:100%'>"+
			"<script type=text/javascript>" + 
			"  function showAndroidToast(){" + 
			"  Android.showToast(); }" +
			"</script>"+
			"<script type=text/javascript>" + 
			"  function showAndroidToast1(){" + 
			"  Android.showToast1(); }" +
			"</script>"+
			"<div class='data_table' style='height:100%'><table width='100%' border='0' cellspacing='0' cellpadding='5' class='text'>"+
			
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Bowling</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Tests</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>ODIs</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>T20Is</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>IPL</td>"+
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Matches</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestMatches+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIMatches+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20Matches+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLMatches+"</td>"+
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Innings</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestInnings+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIInnings+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20Innings+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLInnings+"</td>"+
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Balls</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestBallsBowled+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIBallsBowled+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20BallsBowled+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLBallsBowled+"</td>"+
			
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Runs</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestRuns+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIRuns+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20Runs+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLRuns+"</td>"+
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Wickets</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestWickets+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIWickets+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20Wickets+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLWickets+"</td>"+
			 
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>ER</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestEconomyRate+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIEconomyRate+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20EconomyRate+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLEconomyRate+"</td>"+
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Avg</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestAverage+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIAverage+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20Average+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLAverage+"</td>"+
			
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>SR</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestStrikeRate+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIStrikeRate+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20StrikeRate+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLStrikeRate+"</td>"+
			
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Rank</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestRank+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIRank+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20Rank+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLRank+"</td>"+
			
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'></td>"+
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>4W</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestFourWicket+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIFourWicket+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20FourWicket+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLFourWicket+"</td>"+
			 
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>5W</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestFiveWicket+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIFiveWicket+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20FiveWicket+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLFiveWicket+"</td>"+
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>10W</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestTenWicket+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODITenWicket+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20TenWicket+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLTenWicket+"</td>"+
					
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>BB</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestBestBowling+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODIBestBowling+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20BestBowling+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLBestBowling+"</td>"+
			
			"</tr>" +
			"<tr>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>Catches</td>" +
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OTestCatches+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OODICatches+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OT20Catches+"</td>"+
			"<td align='center' bgcolor='#d14747' style='border-bottom:1px solid #18421A'>"+OIPLCatches+"</td>"+
			
			"</tr>" +
				
			"</table></div></div></body></html>";
				}
				// Same release order as the other tabs, done after every needed value has been
				// copied into html.
				stopManagingCursor(cursor);
				cursor.close();
				
				// Reloads the WebView with the bowling page. It uses the same base URL and a fresh
				// Android interface, so stylesheet paths and the page scripts work as they do in
				// the other tabs.
				WebView tabone=(WebView)findViewById(R.id.webView1);
				tabone.addJavascriptInterface(new JavaScriptInterface(this), "Android");
				tabone.getSettings().setJavaScriptEnabled(true);
				tabone.loadDataWithBaseURL("file:///android_asset/CSS/", html, "text/html", "UTF-8", "");
				
			}
			
		}
	}

}
