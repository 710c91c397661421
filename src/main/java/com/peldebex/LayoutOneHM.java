/*
 * Builds the first page of a pager, which is a mobile-number login screen, but only when the
 * string "AndriodVer" in the "SGoPlay" preferences equals "1.3"; otherwise it shows a download
 * page. The login screen shows a partner image and indicator dots taken from ViewPagerStyleHM.dyn.
 * It pre-fills the number from the first row of EL_USER_TBL and reads the first FbUserId from
 * EL_FBAPP_TBL. The login button checks the number and then opens RegLoginPage or
 * Facebookcustompage, or runs a background login that ends in ViewPagerStyle1Activity or
 * RegLoginPage. State is shared through static fields, so newInstance must run before
 * onCreateView.
 */
package com.peldebex;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.android.Facebook;
import com.flurry.android.FlurryAgent;

import java.net.HttpURLConnection;
import java.net.URL;

public class LayoutOneHM extends Fragment {
	Activity					act;
	public static final String	PREFS_NAME				= "GOPLAY";
	
	static Context			con;
	static Facebook		facebookClient;
	static LayoutOneHM	f;
	static ViewGroup	root;
	static Button		login, register, help, fb_connect;
	public static SharedPreferences settings,settings1;

	EditText					editmobilenumber;
	/**
	 * Filled from the first EL_USER_TBL row when the view is created; FbUserIdLogin stays empty
	 * unless EL_FBAPP_TBL has a row, and that emptiness decides which login path is taken.
	 */
	public static String		MobileNum				= "", UserNameLogin = "", PassworLogin = "", FbUserIdLogin = "";
	public static DBAdapter		dbAdapter;
	/**
	 * Read after WebServiceLogin to choose RegLoginPage (true) or ViewPagerStyle1Activity (false),
	 * and reset to false once used.
	 */
	static boolean				jsonexcp				= false;
	static boolean				facebooklogin 			= false;
	static String				FacebookUserName		= "", UserName = "";
	static String				mobilenum;
	public ProgressDialog		dialog;
	String						fbNamechk				= "", fbusername = "";
	/**
	 * Ensures only the first touch on the number field clears it.
	 */
	public boolean				isclick1 				= false;
	/**
	 * Default to "0" and are overwritten from the GOPLAY preferences during login.
	 */
	static String LeagueId="0",MatchId="0",RuleId="0",PlayerId="0",TeamId="0",LeagueInviteId="0",RecLeagueInvitId="0";
	public static int oldchat=0,slidechatnewmessage=0;
	int width=0;
	/**
	 * Polled by the background login thread, which waits until it becomes true.
	 */
	static boolean	logincmplete=false;
	/**
	 * Takes its context from ViewPagerStyleHM.con rather than the parameter, and sets settings1
	 * and dbAdapter, which onCreateView uses without a null check.
	 */
	public static Fragment newInstance(Context context) {
		con = ViewPagerStyleHM.con;
		settings1 = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		dbAdapter = DBAdapter.getDBAdapterInstance(con);
		f = new LayoutOneHM();
		settings = con.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		return f;
	}

	public void onResume()
	{
		super.onResume();
		// Replaces only the static reference f with a new instance; the fragment being resumed
		// keeps running unchanged.
		f = new LayoutOneHM();
	}
	
	public void onPause()
	{
		super.onPause();
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		con =  this.getActivity().getApplicationContext();
		FlurryAgent.onPageView();
		// Only the value "1.3" gets the login screen; any other value, including a missing key
		// read as "", gets the download layout.
		if(settings1.getString("AndriodVer","").equals("1.3"))
		{
		root = (ViewGroup) inflater.inflate(R.layout.layout_onehm, null);
		width=getActivity().getWindowManager().getDefaultDisplay().getWidth();
		ImageView officialpartner=(ImageView)root.findViewById(R.id.officialpartnerimage);  
		if(width>320)
		{
			officialpartner.setMinimumHeight(70);
			officialpartner.setMaxHeight(90);
		}
		else
		{
			officialpartner.setMinimumHeight(70);
			officialpartner.setMaxHeight(90);
		}		
		TableLayout crazoltable = (TableLayout)root.findViewById(R.id.crazolindi_table); 
		if (crazoltable.getChildCount()>0){  
			crazoltable.removeAllViews();}
		  	
		TableRow row = new TableRow(con);
		  	
		// One dot per entry in dyn, with the first marked selected and its drawable used as the
		// partner image background. An empty dyn leaves an empty row and no background.
		TextView[] t1 = new TextView[ViewPagerStyleHM.dyn.length];
		
		for (int current = 0; current < ViewPagerStyleHM.dyn.length; current++) {  
			if(current == 0){
				t1[current] = new TextView(con);
				t1[current].setBackgroundResource(R.drawable.circle_selected1);  
				officialpartner.setBackgroundResource(ViewPagerStyleHM.dyn[current]);
				row.addView(t1[current]);}
			else{
				t1[current] = new TextView(con);
				t1[current].setBackgroundResource(R.drawable.circle_unselected1);
				row.addView(t1[current]);}
		}
		
		crazoltable.addView(row, new TableLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		editmobilenumber = (EditText) root.findViewById(R.id.editmobilenumlogin);
		editmobilenumber.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// first touch clears the hint text and limits input to 10 digits
				if(!isclick1){
					isclick1 = true;
					// Caps input at 10 characters. Returning false lets the field still take focus
					// and show the keyboard.
					editmobilenumber.setFilters(new InputFilter[] {new InputFilter.LengthFilter(10)});
					editmobilenumber.setText("");
				}
				return false;
			}
		});
		login = (Button) root.findViewById(R.id.goplaylog);
		help = (Button) root.findViewById(R.id.help);
		
		try { 
			// If dbAdapter is null, calling equals throws, and the catch fetches an adapter from
			// the activity instead.
			if (dbAdapter.equals(null)) {
				dbAdapter = DBAdapter.getDBAdapterInstance(getActivity());
			}
		} catch (Exception e) {
			dbAdapter = DBAdapter.getDBAdapterInstance(getActivity());
		}

		if (!dbAdapter.getReadableDatabase().isOpen()) {
			dbAdapter.openDataBase();
		}
		// Only the first row is used. When one exists, the field is filled and locked, and USERID
		// in SGoPlay is set from the ID column parsed as an int, with MatchID reset to 0. Any
		// exception here, such as a non-numeric ID, is ignored. usercountcheck is captured here,
		// so the row count at view creation decides the later login path.
		Cursor cursorr = dbAdapter.selectRecordsFromDB("SELECT Mobile,UserName,Password,ID,PayStatus From EL_USER_TBL", null);
		final int usercountcheck = cursorr.getCount();
		try {
			if (usercountcheck > 0) {
				getActivity().startManagingCursor(cursorr);
				if (cursorr.moveToNext()) {
					MobileNum = cursorr.getString(0);
					UserNameLogin = cursorr.getString(1);
					PassworLogin = cursorr.getString(2);

					editmobilenumber.setText(MobileNum);
					editmobilenumber.setEnabled(false);
					SharedPreferences.Editor editor1 = settings1.edit();
					editor1.putInt("USERID", Integer.parseInt(cursorr.getString(3)));
					editor1.putInt("MatchID", 0);
					editor1.commit();
				}
			}
			
			getActivity().stopManagingCursor(cursorr);
			cursorr.close();
		} catch (Exception e) {
		}
		/**
		 * get fb user id from db to check facebook login
		 */
		if (!dbAdapter.getReadableDatabase().isOpen()) {
			dbAdapter.openDataBase();
		}
		Cursor cursorr1 = dbAdapter.selectRecordsFromDB("SELECT FbUserId From EL_FBAPP_TBL", null);

		getActivity().startManagingCursor(cursorr1);
		final int usercountcheck1 = cursorr1.getCount();
		if (usercountcheck1> 0 && cursorr1.moveToNext()) {
			FbUserIdLogin= cursorr1.getString(0);
		}
		getActivity().stopManagingCursor(cursorr1);
		cursorr1.close();
		
		
		help.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View arg0) {
				// Sends the reachability result to TermnCondition as GPRS "YES" or "NO"; the HEAD
				// request runs inside this click handler.
				if (isGPRSWorking(Util.gprslink)){
					Bundle bundle = new Bundle();
					bundle.putString("GPRS","YES");
					Intent in = new Intent(con, TermnCondition.class);
					in.putExtras(bundle);
					startActivity(in);
				}else{
					Bundle bundle = new Bundle();
					bundle.putString("GPRS","NO");
					Intent in = new Intent(con, TermnCondition.class);
					in.putExtras(bundle);
					startActivity(in);
				}
			}
		});
		
		login.setOnClickListener(new View.OnClickListener() {
			 
			
			public void onClick(View arg0) {
				
				// Disabled to block repeated taps; each path that ends the attempt re-enables it.
				login.setClickable(false);
				mobilenum = editmobilenumber.getText().toString();
				
				// Checks run in order: a leading 0, then empty or still holding hint text
				// containing "Your", then fewer than 10 characters. For example, "0123456789" is
				// rejected by the first check even though it has 10 digits.
				if(mobilenum.startsWith("0")){
					Toast.makeText(getActivity(), "Mobile Number Can Not start with 0 .", Toast.LENGTH_SHORT).show();
					login.setClickable(true);
				}else{
				if (mobilenum.equals("") || mobilenum.contains("Your")) {
					Toast.makeText(getActivity(), "Mobile Number Can Not Be Empty.", Toast.LENGTH_SHORT).show();
					login.setClickable(true);
				} else if (mobilenum.length() < 10) {
					Toast.makeText(getActivity(), "Mobile Number Can Not Be less than 10 digit.", Toast.LENGTH_SHORT).show();
					login.setClickable(true);
				} else if(usercountcheck>0){
					// With a stored user but no Facebook id, the user is sent to
					// Facebookcustompage instead of logging in.
					if(FbUserIdLogin.equals("")){
						login.setClickable(true);
						Intent in=new Intent(con,Facebookcustompage.class);
						startActivity(in);
					}else{
					login.setClickable(false);
					try {
						
						dialog = new ProgressDialog(getActivity());
						dialog.setMessage("Loading...");
						dialog.show();
						
						// If the check URL is unreachable, the web login is skipped and
						// ViewPagerStyle1Activity opens directly.
						if (isGPRSWorking(Util.gprslink)){
						
							Thread background = new Thread(new Runnable() {
	
						    public void run() {
						    	
				    	if (!dbAdapter.getReadableDatabase().isOpen()) {
							dbAdapter.openDataBase();
						}
				    	// Compares the password in the first row with PassworLogin loaded at view
				    	// creation. A mismatch shows a failure toast and opens RegLoginPage.
				    	Cursor cursorr = dbAdapter.selectRecordsFromDB("SELECT Password,Mobile,UserName From EL_USER_TBL", null);
						getActivity().startManagingCursor(cursorr);
						cursorr.getCount();
						if (cursorr.moveToNext()) {
							
							if(cursorr.getString(0).equals(PassworLogin)){
								UserNameLogin=cursorr.getString(2);
								PassworLogin=cursorr.getString(0);
								MobileNum=cursorr.getString(1);
								SplashScreen.settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = SplashScreen.settings.edit();
								// A non-empty DATAXML in GOPLAY marks an earlier login. The stored
								// LoginUserName and Password are then used, seeded from the
								// database only if empty, together with the saved league, match
								// and other ids.
								if(!SplashScreen.settings.getString("DATAXML","").equals("")){
									settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
									SharedPreferences.Editor editor1 = settings.edit();
									if(settings.getString("LoginUserName","").equals(""))
									{
										editor1.putString("LoginUserName",UserNameLogin);
										editor1.putString("Password",PassworLogin);
										editor1.commit();
									}
									UserNameLogin=settings.getString("LoginUserName","");
									PassworLogin=settings.getString("Password","");
									LeagueId=settings.getString("LeagueId","");
									MatchId=settings.getString("MatchId","");
									RuleId=settings.getString("RuleId","");
									PlayerId=settings.getString("PlayerId","");
									TeamId=settings.getString("TeamId","");
									LeagueInviteId=settings.getString("LeagueInviteId","");
									RecLeagueInvitId=settings.getString("RecLeagueInvitId","");
									
									
									new WebServiceLogin();
									
									// wait until the login web service reports completion
									while(!logincmplete){
										try {
									    	Thread.sleep(500);
									    	
									    		} catch (InterruptedException e)
									    		 { 
									    			logincmplete = true; 
									    			e.printStackTrace();
									    			}
									    }
									
									if(jsonexcp){
										jsonexcp=false;
										 login.setClickable(true);
										Intent in = new Intent(ViewPagerStyleHM.con, RegLoginPage.class);
										System.gc();
										dialog.dismiss();
										
										ViewPagerStyleHM.con.startActivity(in);	
										
									}else{
										 login.setClickable(true);
										Intent in = new Intent(ViewPagerStyleHM.con, ViewPagerStyle1Activity.class);
										System.gc();
										dialog.dismiss();
										
										ViewPagerStyleHM.con.startActivity(in);
										
									}
								}else{
									// First-login path: marks DATAXML and writes default ids of
									// "0". Both editor and editor1 write to the same GOPLAY file,
									// so the credentials go through editor when LoginUserName is
									// still empty.
									editor.putString("DATAXML", "DATAXML");
									editor.commit();
								
								if(!UserNameLogin.equals(null)){
									
									settings = getActivity().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
									SharedPreferences.Editor editor1 = settings.edit();
									if(settings.getString("LoginUserName","").equals(""))
									{
										editor1.putString("LoginUserName","");
										editor1.putString("Password","");
										editor1.putString("LeagueId","0");
										editor1.putString("MatchId","0");
										editor1.putString("RuleId","0");
										editor1.putString("PlayerId","0");
										editor1.putString("TeamId","0");
										editor1.putString("LeagueInviteId","0");
										editor1.putString("RecLeagueInvitId","0");
										editor1.commit();
									}
									if(settings.getString("LoginUserName","").equals(""))
									{
										editor.putString("LoginUserName",UserNameLogin);
										editor.putString("Password",PassworLogin);
										editor.commit();
									}
									else
									{
										UserNameLogin=settings.getString("LoginUserName","");
										PassworLogin=settings.getString("Password","");
										LeagueId=settings.getString("LeagueId","");
										MatchId=settings.getString("MatchId","");
										RuleId=settings.getString("RuleId","");
										PlayerId=settings.getString("PlayerId","");
										TeamId=settings.getString("TeamId","");
										LeagueInviteId=settings.getString("LeagueInviteId","");
										RecLeagueInvitId=settings.getString("RecLeagueInvitId","");
									}
									// On this path jsonexcp is read straight after constructing
									// WebServiceLogin, with no wait on logincmplete.
									new WebServiceLogin();
									
									if(jsonexcp){
										jsonexcp=false;
										Intent in = new Intent(ViewPagerStyleHM.con, RegLoginPage.class);
										System.gc();
										dialog.dismiss();
										
										ViewPagerStyleHM.con.startActivity(in);	
										
									}else{
										Intent in = new Intent(ViewPagerStyleHM.con, ViewPagerStyle1Activity.class);
										System.gc();
										dialog.dismiss();
										
										ViewPagerStyleHM.con.startActivity(in);
										
									}
	
								}
								}
							}else{
								// The toast is posted to the UI thread because this code runs on
								// the background thread.
								getActivity().runOnUiThread(new Runnable() {
									public void run() {
										Toast.makeText(con, "Login/Password Failed.", Toast.LENGTH_SHORT).show();
									}
								});
								 login.setClickable(true);
								Intent in = new Intent(ViewPagerStyleHM.con, RegLoginPage.class);
								System.gc();
								dialog.dismiss();
								
								ViewPagerStyleHM.con.startActivity(in);
							}
						}
						getActivity().stopManagingCursor(cursorr);
						cursorr.close();
						
						    	
						    	}
								});
							
							background.start();
						
						}
					else
					{
						 login.setClickable(true);
						dialog.dismiss();
						Intent in = new Intent(ViewPagerStyleHM.con, ViewPagerStyle1Activity.class);
						ViewPagerStyleHM.con.startActivity(in);
					
					}
					}
						catch(Exception e)
						{
							 login.setClickable(true);
							dialog.dismiss();
							e.printStackTrace();
						}
						}
				}else{
					 login.setClickable(true);
					Intent in = new Intent(getActivity(), RegLoginPage.class);
					startActivity(in);}
				}
			}
		});

	} else{
		// The download layout's button opens a fixed web address in the browser.
		root = (ViewGroup) inflater.inflate(R.layout.inapp11, null);
		Button download = (Button) root.findViewById(R.id.goplaydownload);
		download.setOnClickListener(new View.OnClickListener() { 
			   public void onClick(View arg0) {
			        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://bit.ly/1195Fqw")); 
			        startActivity(browserIntent);
			        }
			    });
	}
		return root;
	}

	
	
	
	
	@Override
	public void onStop() {
		super.onStop();
		// Ends the analytics session that onStart opens, so the two calls bracket the time the
		// fragment is visible.
		FlurryAgent.onEndSession(this.getActivity());
	}
	@Override
	public void onStart() 
	{
		super.onStart();
		FlurryAgent.onStartSession(this.getActivity(),"YOUR_FLURRY_API_KEY");
		FlurryAgent.onPageView();
	}
	/**
	 * Sends a HEAD request and returns true only for status 200. Redirects are not followed, so a
	 * 3xx gives false, and any exception also gives false. setFollowRedirects is static and so
	 * affects every later HttpURLConnection. The call blocks the calling thread.
	 */
	public boolean isGPRSWorking(String URL1) {
      
        try {
                HttpURLConnection.setFollowRedirects(false);
                HttpURLConnection con =  
                        (HttpURLConnection) new URL(URL1).openConnection();
                        con.setRequestMethod("HEAD");
                        return (con.getResponseCode() == HttpURLConnection.HTTP_OK);
                }
                catch (Exception e) {
                   e.printStackTrace();
                   return false;
                }
        }

}
