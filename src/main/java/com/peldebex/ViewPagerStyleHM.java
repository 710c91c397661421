/*
 * Home screen: a ViewPager with one page per drawable in dyn, plus a row of dot indicators and a
 * partner image that follow the selected page. onCreate registers the device with GCM, and with
 * the app server on an AsyncTask when GCM already has an id. It saves that id as mDevicetoken in
 * the "GOPLAY" preferences, copies a paid flag from EL_USER_TBL into "SGoPlay" PayStatus, then
 * builds the pager and its page listener. The listener works on the static LayoutOneHM.root view,
 * so that view must exist. onDestroy cancels pending registration and unregisters the receiver.
 */
package com.peldebex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.InputFilter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gcm.GCMRegistrar;

public class ViewPagerStyleHM extends FragmentActivity {
	   /**
	    * Drawables for the partner image, one per page. Its length also sets ViewPagerAdapterHM's
	    * page count and the number of dots.
	    */
	   static Integer[] dyn = { 
		R.drawable.hwpo,
		R.drawable.hwp1,
		R.drawable.hwp2,
		R.drawable.hwp3,
		R.drawable.hwp4,
		R.drawable.hwp5,
		R.drawable.hwp6,
		R.drawable.hwp7
	};
	
	// Number of Fragments.
    
	static SharedPreferences settings;
	private ViewPager _mViewPager;
    private ViewPagerAdapterHM _adapter;
    TextView livetext;
    TextView livetext1;
    /**
     * The last page the listener accepted, used to detect a swipe back from the final page.
     */
    int PrevSel;
    int width=0;
	static Context con;
	public static DBAdapter dbAdapter=null;
	TextView mobilenumber;

	SharedPreferences settings1;
	AsyncTask<Void, Void, Void> mRegisterTask;
	private String mDevicetoken;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // When EXIT is set, finish is requested, but the rest of onCreate still runs because
        // nothing returns here.
        if(getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        }

        setContentView(R.layout.mainhm);
        
        con = this;
        
        FlurryAgent.onPageView();
        
		settings = getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		
    	settings1 = this.getSharedPreferences(SplashScreen.PREFS_NAME, Context.MODE_PRIVATE);
    	
    	dbAdapter = DBAdapter.getDBAdapterInstance(con);
    	
    	width = getWindowManager().getDefaultDisplay().getWidth();
    	
    	
    	//Registering to GCM for the purpose of Push Notification.
    	checkNotNull("http://localhost", "SERVER_URL");
		// Both checks receive literal strings, so neither throws here.
		checkNotNull("YOUR_GCM_SENDER_ID", "SENDER_ID");
		// Make sure the device has the proper dependencies.
		GCMRegistrar.checkDevice(this);
		// Make sure the manifest was properly set - comment out this line
		// while developing the app, then uncomment it when it's ready.
		GCMRegistrar.checkManifest(con);
		// The receiver only prints the message from DISPLAY_MESSAGE broadcasts. It is unregistered
		// in onDestroy.
		registerReceiver(mHandleMessageReceiver,
		new IntentFilter("com.google.android.gcm.demo.app.DISPLAY_MESSAGE"));
		final String regId = GCMRegistrar.getRegistrationId(this);
		System.out.println("Finally I got the Device Token:"+regId);
		// An empty id means GCM has not registered this device. register works asynchronously, so
		// regId stays empty for this launch.
		if (regId.equals("")) {
		// Automatically registers application on startup.
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		} else {
		// Device is already registered on GCM, check server.
			if (!GCMRegistrar.isRegisteredOnServer(this)) {
			// Try to register again, but not on the UI thread.
			// It's also necessary to cancel the task in onDestroy().
				mRegisterTask = new AsyncTask<Void, Void, Void>() {

					@Override
					protected Void doInBackground(Void... params) {
						// The server call runs off the UI thread. On failure the GCM registration
						// is dropped, so the device is not left registered with GCM but unknown to
						// the server.
						boolean registered = ServerUtilities.register(ViewPagerStyleHM.this, regId);
						// Registration with the app server failed, so unregister
						// the device from GCM.
						if (!registered) {
							GCMRegistrar.unregister(ViewPagerStyleHM.this);
						}
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						// Clearing the field marks the task as finished, so onDestroy has nothing
						// to cancel.
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute(null, null, null);
			}
		}
	
		// The id is saved even when empty, as on a first launch before registration completes.
		mDevicetoken=regId;	
		System.out.println("mDevicetoken"+mDevicetoken);
		
		@SuppressWarnings("deprecation")
		SharedPreferences.Editor editor1 = settings1.edit();
		editor1.putString("mDevicetoken",  mDevicetoken);
		editor1.commit();
		
    	// Any row with PayStatus Y marks the user as paid. This code only ever writes Y to the
    	// preference and never resets it to N.
    	final Cursor cursorr = dbAdapter.selectRecordsFromDB("SELECT  PayStatus from EL_USER_TBL where PayStatus='Y'", null);
      	
    	try {
    		startManagingCursor(cursorr);
    		System.out.println("Check Table value"+cursorr.getCount());
    		if(cursorr.getCount()>0)
    		{
    			
    			@SuppressWarnings("deprecation")
				SharedPreferences.Editor editor = settings.edit();
    			editor.putString("PayStatus", "Y");
    			editor.commit();
    			
    		}
    		stopManagingCursor(cursorr);
    		cursorr.close();
    	}catch (Exception e) {
    		e.printStackTrace();
    	}	
  	
        // setUpView must run before setTab, which uses _mViewPager. Any exception from setTab is
        // discarded.
        setUpView();
        
        try {
			setTab();
		} catch (Exception e) {
			
		}
    }
    
	//GCM Registration Related functions
	/**
	* Throws if a required configuration value is missing.
	*/
	private void checkNotNull(Object reference, String name) {
		// The message comes from R.string.error_config with the setting name inserted.
		if (reference == null) {
			throw new NullPointerException(
			getString(R.string.error_config, name));
		}
	}

	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() 
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			
			String newMessage = intent.getExtras().getString("message");
			System.out.println("mDisplay"+newMessage);
		}
	};
    
	//GCM Registration Related functions ends here.
	
	private void setTab() 
	{
		// The dots and partner image are redrawn only from onPageSelected.
		_mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		{
			@Override
			public void onPageScrollStateChanged(int state) {
				System.out.println("Som:onPageScrollStateChanged"+state);
			}
	
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				System.out.println("onPageScrolled arg0="+arg0+",arg2="+arg2);
			}
			@Override
			public void onPageSelected(int position) 
			{
				try {
					System.out.println("Som:postion"+position);
					int length=(dyn.length);
					// Moving back from the last page to the one before it jumps to the first page.
					if (position == (length-2) && (PrevSel==(length-1))) 
					{
						// With eight drawables, length is 8, so going from page 7 back to page 6
						// jumps to page 0. setCurrentItem then fires onPageSelected(0), which
						// takes the else branch, redraws for page 0 and sets PrevSel to 0.
						_mViewPager.setCurrentItem(0, true);
					}					
					else
					{	
						PrevSel=position;
						
						System.out.println("Som:length"+length);
	
						// All three views are looked up in the static LayoutOneHM.root, so every
						// page updates the same views.
						mobilenumber = (TextView) LayoutOneHM.root.findViewById(R.id.editmobilenumlogin);
						
						ImageView officialpartner = (ImageView) LayoutOneHM.root.findViewById(R.id.officialpartnerimage);
						final TableLayout crazoltable = (TableLayout) LayoutOneHM.root.findViewById(R.id.crazolindi_table);	 						
						if(crazoltable.getChildCount()>0)
	                    {
	                       System.out.println("Som:Inside the Block:"+ crazoltable.getChildCount());
	                       // Old dots are removed first, so each selection leaves one row of dots.
	                       crazoltable.removeAllViews();
	                       System.gc();
	                    }
						final TableRow row = new TableRow(con);
						TextView t1[] = new TextView[length];
						for (int i = 0; i < length; i++) 
						{	
	
						// Example: position 2 of 8 gives two unselected dots, one selected dot,
						// then five unselected, and sets the partner image to dyn[2].
						if(i == position)
						{
							System.out.println("Som:Current:"+i);
							t1[i] = new TextView(con);
								
							t1[i].setBackgroundResource(R.drawable.circle_selected1);
							officialpartner.setBackgroundResource(dyn[i]);
							row.addView(t1[i]);
						}
						else
						{
							t1[i] = new TextView(con);
							t1[i].setBackgroundResource(R.drawable.circle_unselected1);
							row.addView(t1[i]);
						}
					}

					// An empty mobile number field gets a 30-character limit and placeholder text.
					// A field holding any text is left alone.
					if (mobilenumber.getText().toString().equals("")) {
		 				InputFilter[] FilterArray = new InputFilter[1];
		 				FilterArray[0] = new InputFilter.LengthFilter(30);
		 				mobilenumber.setFilters(FilterArray);
		 				mobilenumber.setText("Your mobile number.");
		 			}
	
					crazoltable.addView(row, new TableLayout.LayoutParams(
					TableLayout.LayoutParams.WRAP_CONTENT,
					TableLayout.LayoutParams.WRAP_CONTENT));
				
					livetext=null;
					livetext1=null;
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}  


    private void setUpView() {
        _mViewPager = (ViewPager) findViewById(R.id.viewPager);
 
        _adapter = new ViewPagerAdapterHM(this,getSupportFragmentManager());
        _mViewPager.setAdapter(_adapter);
        _mViewPager.setCurrentItem(0);
 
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
	
  		// This pairs with onEndSession in onStop.
  		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");




        }
    @Override
    protected void onDestroy() {
		super.onDestroy();
		// Cancels a registration still running. Once the task finishes, onPostExecute has already
		// set the field to null.
		if (mRegisterTask != null) {
		mRegisterTask.cancel(true);
		}
		try {
		// unregisterReceiver throws IllegalArgumentException for a receiver that is not
		// registered. The catch keeps onDestroy from failing in that case.
		unregisterReceiver(mHandleMessageReceiver);
		GCMRegistrar.onDestroy(this);
		} catch (Exception e) {
		e.printStackTrace();
    }
	}
    

}
