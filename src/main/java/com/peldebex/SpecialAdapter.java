/*
 * Builds each row of the list of chosen players and restyles it using static state in
 * ViewSelectTeam and ViewPagerStyle1Activity. The parent SimpleAdapter binds the row's map values
 * to the text views first. getView then sets up the remove control and wires an arrow that opens
 * PlayerInfo. The remove control opens a confirmation dialog that removes the player from the
 * playing or reserve list. Finally the row looks up the flag code in EL_match_tbl, loads a PNG
 * from assets as the flag background, and replaces the type letter with an icon. The delete
 * handler refreshes ViewSelectTeam through its fill methods and toggles the reserve and playing
 * buttons, so ViewSelectTeam's static fields must be ready before any row is drawn.
 */
package com.peldebex;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class SpecialAdapter extends SimpleAdapter {

	/**
	 * Context given at construction; the arrow control uses it to start PlayerInfo.
	 */
	Context con;
	
	public SpecialAdapter(Context context,
			List<HashMap<String, String>> items, int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		con = context;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The parent binds the row's values first, so the reads below see this row's text; on a
		// recycled convertView, each visible branch resets both the enabled state and the
		// background.
		View view = super.getView(position, convertView, parent);
		TextView titleNameimage = (TextView) view.findViewById(R.id.Output);		
		final TextView titleName = (TextView) view.findViewById(R.id.Output1);
		// A row whose name contains the prompt phrase acts as a placeholder, so it shows no remove
		// control.
		if(titleName.getText().toString().contains("select from the list below")){	
			titleNameimage.setVisibility(View.GONE);
			}
			else {			
				titleNameimage.setVisibility(View.VISIBLE);		
				// With a team selected and livematchcount above zero (e.g. 1), the control is
				// disabled and shows disminus; with a count of 0, or no team selected, it stays
				// active and shows minus.
				if(ViewSelectTeam.isteamselected) {	
					if (ViewSelectTeam.livematchcount >0){
						titleNameimage.setEnabled(false);
						titleNameimage.setBackgroundResource(R.drawable.disminus);	
					}else {
						titleNameimage.setEnabled(true);
						titleNameimage.setBackgroundResource(R.drawable.minus);
					}	
				}else {
					titleNameimage.setEnabled(true);
					titleNameimage.setBackgroundResource(R.drawable.minus);			 
				}						
			}

		
		
		TextView titleflag = (TextView) view.findViewById(R.id.Output2);		
		final TextView titletype = (TextView) view.findViewById(R.id.Output3);
		final TextView arrowclicked  = (TextView) view.findViewById(R.id.Output4);

		// Clicks on the flag and type views are caught but do nothing.
		titleflag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});

		
		
		titletype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		

		
		arrowclicked.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				// The player is passed by setting the static PlayerName; the Intent itself carries
				// no data.
				ViewPagerStyle1Activity.PlayerName=titleName.getText().toString();
				Intent in = new Intent(con, PlayerInfo.class);
				con.startActivity(in);
			}

		});
		
		titleNameimage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {				
				// The OK handler below reads the static PlayerName rather than this row's text, so
				// the name stored at tap time is the one that gets removed.
				ViewPagerStyle1Activity.PlayerName=titleName.getText().toString();					
				
									// The dialog is built on ViewSelectTeam.conn, not on the
									// adapter's own context.
									new AlertDialog.Builder(ViewSelectTeam.conn)
									.setMessage("Are you sure you want to Delete?")
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {
										
										public void onClick(DialogInterface dialog, int which) {
						
														// In reserve mode, the name is removed from the
														// reserve list if present, and both reserve views
														// are refilled even when nothing was removed. In
														// playing mode, drop is set and the views are
														// refilled only after an actual removal.
														if(ViewSelectTeam.isreserveactive) {						
															if(ViewSelectTeam.selectedlistreserve.contains(ViewPagerStyle1Activity.PlayerName)) {
																ViewSelectTeam.selectedlistreserve.removeElement(ViewPagerStyle1Activity.PlayerName);	
															}														
															ViewSelectTeam.drop= true;													
															ViewSelectTeam.fillSelectReserve();
															ViewSelectTeam.fillReserveplaying();

														} else {									
															if(ViewSelectTeam.selectedlistplaying.contains(ViewPagerStyle1Activity.PlayerName)) {
																ViewSelectTeam.selectedlistplaying.removeElement(ViewPagerStyle1Activity.PlayerName);
																ViewSelectTeam.drop= true;
																ViewSelectTeam.fillOnAdding();
																ViewSelectTeam.fillSelectplaying();									
														}
														}
														// After either branch, reserve is enabled only while
														// at least one playing player remains. For example,
														// removing the only player leaves size 0, which
														// disables reserve and highlights playing.
														if(ViewSelectTeam.selectedlistplaying.size()>0) {	
															ViewSelectTeam.reserve.setEnabled(true);
															ViewSelectTeam.reserve.setBackgroundResource(R.drawable.blankbutton);
															ViewSelectTeam.playing.setBackgroundResource(R.drawable.disabled_blankbutton);
														}else {
															ViewSelectTeam.reserve.setEnabled(false);
															ViewSelectTeam.reserve.setBackgroundResource(R.drawable.disabled_blankbutton);
															ViewSelectTeam.playing.setBackgroundResource(R.drawable.blankbutton);
														}
											}
									}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
										
										public void onClick(
												DialogInterface dialog,
												int which) {
												}
									}).show();
							}
		});
		
		
		
		// Reopens the shared database if it is closed before the flag lookup.
		if (!ViewSelectTeam.dbAdapter.getReadableDatabase().isOpen())
			ViewSelectTeam.dbAdapter.openDataBase();
		
			// The flag view's bound text is a team code. It is matched against TeamACode first,
			// and against TeamBCode only when that query returns no rows. The matched code plus
			// .png names the asset, so code X loads X.png.
			Cursor cursor = ViewSelectTeam.dbAdapter.selectRecordsFromDB("Select  TeamACode From EL_match_tbl Where TeamACode='"+titleflag.getText().toString()+"'", null);
			Bitmap bitmap = null;
			String image;
			if (cursor.getCount() > 0) { 
				if (cursor.moveToNext()) {
					try {
						image = cursor.getString(0) + ".png";
						bitmap = getBitmap(image);
					} catch (IOException e) {
						// A missing asset is only logged, so bitmap stays null and the drawable
						// below is still applied.
						e.printStackTrace();
					}
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					titleflag.setBackgroundDrawable(bd);
					titleflag.setText(cursor.getString(0));
					titleflag.setText("");
				}
			}
			else {
				
				Cursor cursor2 = ViewSelectTeam.dbAdapter.selectRecordsFromDB("Select  TeamBCode From EL_match_tbl Where TeamBCode='"+titleflag.getText().toString()+"'", null);
				if (cursor2.moveToNext()) {
					try {
						image = cursor2.getString(0) + ".png";
						bitmap = getBitmap(image);
					} catch (IOException e) {
						e.printStackTrace();
					}
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					titleflag.setBackgroundDrawable(bd);
					titleflag.setText(cursor2.getString(0));
					titleflag.setText("");
				}
				cursor2.close();
			}
			cursor.close();
			
		        
		        // Type letters map to icons: B to bat, O to ball, A to batball. Any other letter
		        // leaves the background as it was. The text is then cleared so only the icon
		        // shows.
		        if(titletype.getText().toString().equals("B")) {
		        	titletype.setBackgroundResource(R.drawable.bat);
		        } else if(titletype.getText().toString().equals("O")) {
		        	 titletype.setBackgroundResource(R.drawable.ball);		        
		        }else if(titletype.getText().toString().equals("A")) {
		        	titletype.setBackgroundResource(R.drawable.batball);		        	
		        }		        
		        titletype.setText("");
		        titleflag.setText("");	        
		
		return view;
	}

	/**
	 * Decodes the named file from the assets of ViewSelectTeam.conn; an open failure reaches the
	 * caller as IOException, and the caller logs it.
	 */
	private Bitmap getBitmap(String name) throws IOException {
		AssetManager asset = ViewSelectTeam.conn.getAssets();
		InputStream is = asset.open(name);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		return bitmap;
	}
	
	
}
