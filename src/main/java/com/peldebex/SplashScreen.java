/*
 * Splash activity that prepares the app's SQLite database and then opens ViewPagerStyleHM.
 * onCreate gets the shared DBAdapter and stores the device id under "IMEI" in the "GOPLAY"
 * preferences. onStart creates the database file when it is missing, opens it and reads EL_APP_TBL
 * through CheckApp. A background thread then constructs WebserviceFetchContent, waits about one
 * second, starts the home pager and finishes the splash. ViewPagerStyleHM reuses PREFS_NAME to
 * open the same preferences file.
 */
package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;

import java.io.File;

public class SplashScreen extends Activity 
{
  	/**
  	 * True only when onStart had to create the database file during this launch.
  	 */
  	static boolean firstinstance=false;
 	TelephonyManager tm;
 	public static Context con;
 	public static final String PREFS_NAME = "GOPLAY";
 	public static DBAdapter dbAdapter=null; 
 	static boolean exceptionflag=false;
 	public static SharedPreferences settings;
 	String AppStatus="";
 	float AppVersion=0;
 	


	@Override
	  public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.splash);
	       	      
	    con=this;
 	    
		 FlurryAgent.onPageView();

	      dbAdapter = DBAdapter.getDBAdapterInstance(con);
	    
			settings = getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			@SuppressWarnings("deprecation")
			SharedPreferences.Editor editor = settings.edit();
			tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			editor.putString("IMEI",   tm.getDeviceId());
			// commit writes synchronously, so the id is stored before onCreate returns.
			editor.commit();
	  
	  }
	  
	  
	  /**
	   * With several rows in EL_APP_TBL, the last row's columns 1 and 2 are kept. Status "M" only
	   * shows a toast. Any exception is printed and swallowed, and the earlier values stay in
	   * place.
	   */
	  private void CheckApp() 
	 	{
			try
			{
		    // The database is reopened only if it is closed, so calling this after onStart's own
		    // open check does no harm.
		    if (!dbAdapter.getReadableDatabase().isOpen()){
			    	dbAdapter.openDataBase();
			}
	    		final Cursor cursor = dbAdapter.selectRecordsFromDB(("SELECT * FROM EL_APP_TBL "), null);
	    		startManagingCursor(cursor);
	    		if (cursor.getCount() > 0) {
	    			while (cursor.moveToNext()) {
	    				AppStatus = cursor.getString(1);
	    				AppVersion = cursor.getFloat(2);
	    			}
	   			stopManagingCursor(cursor);
	   			cursor.close();
	    			
	    			if (AppStatus.equals("M")) {
	    			
	    			Toast.makeText(con, "Do you want to Replace App ?", Toast.LENGTH_SHORT).show();
	    			

	    			}
	    		}
	    		
	    	
			}catch (Exception e) 
			{
				e.printStackTrace();
			}

		}
	  
	  @Override
	  protected void onStop() 
	  {
	   super.onStop();
	   FlurryAgent.onEndSession(this);
			 
	  }
	  @Override
	  protected void  onStart() 
	     {
			super.onStart();  
			try {
				FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");

			    // When the file is missing, createDataBase builds it before anything tries to open
			    // it.
			    File newFile = new File("/data/data/" + con.getApplicationContext().getPackageName() + "/databases/FantasyCric.sqlite");
			    if (!newFile.exists()) 
			    {
		    	  dbAdapter.createDataBase();
		    	  firstinstance=true;
			     } else 
			     {
			    	 firstinstance=false;
			     }

			    if (!dbAdapter.getReadableDatabase().isOpen())
			    {		    		    	
			     dbAdapter.openDataBase();
			    }

			     CheckApp();
		
				} catch (Exception e) {
					e.printStackTrace();
				}
	         // This runs after the try block whether or not database setup failed, so the splash
	         // always moves on after about one second.
	         new Thread() 
	         {
	             public void run()
	             {	
	                 try{
	                	 new WebserviceFetchContent();
	                	 sleep(1000);
	                	 Intent in = new Intent(SplashScreen.this,ViewPagerStyleHM.class);
	                	 startActivity(in);
	                	 // finish removes the splash, so Back from the home pager does not return
	                	 // to it.
	                	 finish();
	                 }catch(InterruptedException e){
	                     e.printStackTrace();
	                 }
	             }
	         }.start();
			 
			

	      }
	  
}
