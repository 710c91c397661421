/*
 * Binds each row of a SimpleAdapter list and makes its button open a match's team screen. getView
 * sets the button background from its label, copies the row's hidden match-id text into the button
 * tag, and attaches a click handler. On a click the handler shows a progress dialog, then on a
 * background thread splits the tag into its parts and stores the label, date and versus text in
 * Layoutthree's static fields. It then picks the next screen from the "SGoPlay" preferences
 * PayStatus and TryPayStatus, plus a league-player table lookup. UnLockallfeatureofmatchflag is
 * static state that UpcomingMatchInappBilling reads later.
 */
package com.peldebex;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

public class SpecialAdapterlayoutthree extends SimpleAdapter{
	
	
	SharedPreferences settings;
	Context con;
	/**
	 * Written on each unpaid click: false when TryPayStatus is still N, true when it is Y.
	 * UpcomingMatchInappBilling reads it in onCreate to disable and grey its trial button.
	 */
	static boolean UnLockallfeatureofmatchflag=false;
	

	  @SuppressWarnings("unchecked")
	  public SpecialAdapterlayoutthree(Context context,List<HashMap<String, String>> aData, int nres, String[] sfrom, int[] ito,String PayStatus) {
	    super(context, aData, nres, sfrom, ito);
	    con=context;
		// UpcomingMatchInappBilling writes TryPayStatus to this same "SGoPlay" file and
		// ViewPagerStyleHM writes PayStatus to it, so values set there are seen here on the next
		// click.
		settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
	  }
	
	  @Override
	  public View getView(int position, View convertView, ViewGroup parent) {
	    // super.getView fills the row from the map, so the button label is already set when it is
	    // compared below.
	    View view =  super.getView(position, convertView, parent);
	    
		  Button titleflag = (Button) view.findViewById(R.id.Output2);
		  // Only this exact label, including its leading space, selects the view-team image. Any
		  // other label gets the select-team image.
		  if (titleflag.getText().toString().equals(" View Team"))
		 {
			  titleflag.setBackgroundResource(R.drawable.viewteam); 
		}else{
			  titleflag.setBackgroundResource(R.drawable.selectteam); 
		}
		  
		 final TextView hidmatchid = (TextView) view.findViewById(R.id.hidmatchid); 
		 // The tag is later split on ':'. For example, "d:37:A vs B" gives localdate "d", match id
		 // 37 and localVS "A vs B".
		 titleflag.setTag(hidmatchid.getText().toString());
		 
		titleflag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View clickedView) {
			
				final TextView title1 = (TextView) clickedView;
				
				// The button stays disabled until a branch dismisses the dialog, so repeated taps
				// do not start several threads.
				title1.setClickable(false);
				

	   			// The dialog uses ViewPagerStyle1Activity's static context, and that same context
	   			// starts the next screen in every branch.
	   			final	ProgressDialog dialog = new ProgressDialog(ViewPagerStyle1Activity.con );
					dialog.setMessage("Wait...");
					dialog.show();
			
				
				Thread background11 = new Thread(new Runnable() {

					  @Override
					  public void run() {
						TextView title = (TextView) clickedView;
						Layoutthree.local=title.getText().toString();
						// Tag format: date:matchId:versus
						String[] split = clickedView.getTag().toString().split(":");
						Layoutthree.localdate=split[0];
						Layoutthree.localVS=split[2];
						
					
							// A paid user goes straight to ViewSelectTeam with the match id. The
							// "N" default treats a missing key as unpaid.
							if (settings.getString("PayStatus", "N").equals("Y")) {
								Intent in = new Intent(con,ViewSelectTeam.class);
								Bundle bundle = new Bundle();
								bundle.putInt("TMatchId", Integer.parseInt(split[1]));
								in.putExtras(bundle);
								if (dialog != null) {					
									dialog.dismiss();
									title1.setClickable(true);
								}
								ViewPagerStyle1Activity.con.startActivity(in);

							} else {
					// Unpaid with no trial yet: the purchase screen opens with no match id.
					if (settings.getString("TryPayStatus", "N").equals("N")) 
					{
						UnLockallfeatureofmatchflag=false;
						Intent in = new Intent(con,UpcomingMatchInappBilling.class);
						if (dialog != null) {					
							dialog.dismiss();
							title1.setClickable(true);
						}
						ViewPagerStyle1Activity.con.startActivity(in);
					}else{
						
						UnLockallfeatureofmatchflag=true;
						
										// With a trial in use, the user goes on free only if no
										// league-player row belongs to another match. Any such row
										// sends them to the purchase screen with this match id.
										// Integer.parseInt throws NumberFormatException on a
										// non-numeric middle field.
										Cursor cursorr1 = Layoutthree.dbAdapter.selectRecordsFromDB("SELECT  ID from EL_USER_LEAGUE_PLAYER_TBL where Matchid!='"+ Integer.parseInt(split[1])+ "'", null);
										if (cursorr1.getCount() > 0) 
										{		
											Intent in = new Intent(con,UpcomingMatchInappBilling.class);
											Bundle bundle = new Bundle();
											bundle.putInt("TMatchId", Integer.parseInt(split[1]));
											in.putExtras(bundle);
											if (dialog != null) {					
												dialog.dismiss();
												title1.setClickable(true);
											}
											ViewPagerStyle1Activity.con.startActivity(in);
											if(cursorr1.moveToNext())
											{
												
											}
										
										} else 
										{
											Intent in = new Intent(con,ViewSelectTeam.class);
											Bundle bundle = new Bundle();
											bundle.putInt("TMatchId", Integer.parseInt(split[1]));
											in.putExtras(bundle);
											if (dialog != null) {					
												dialog.dismiss();
												title1.setClickable(true);
												// Here startActivity sits inside the null check, but
												// dialog is final and assigned before the thread
												// starts, so it always runs.
												ViewPagerStyle1Activity.con.startActivity(in);
											}
										}
										cursorr1.close();
									
					
					}
			 } 
						// This runs after every branch, so the dialog is dismissed and the button
						// re-enabled even when a branch already did so.
						if (dialog != null) {					
							dialog.dismiss();
							title1.setClickable(true);
						}
				
				
					  }});	
			  
					background11.start();
				
				
			}});
		 
		 
		 // This runs on every bind, so Layoutthree.local holds the last bound row's label until a
		 // click overwrites it.
		 Layoutthree.local=titleflag.getText().toString();   
		 
		 	   	
 return view;
	  }
}
