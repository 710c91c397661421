/*
 * Builds each row of a player list on the swap screen, binding values through SimpleAdapter and
 * styling views from FinalSwapPlayersNewScreen's static state. Tapping the first control or the
 * name asks whether to swap LayoutTwo.rowname1 with this row's player. On OK, the row's name is
 * written into FinalSwapPlayersNewScreen.oldplayername, and later taps check that field, so the
 * dialog appears only while no player has been chosen. The arrow opens PlayerInfo through the
 * static PlayerName. The flag and type views get an asset image and an icon.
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

public class SpecialAdapterSwap extends SimpleAdapter {

	/**
	 * Context given at construction; it is used both for the swap dialogs and to start PlayerInfo.
	 */
	Context con;
	
	public SpecialAdapterSwap(Context context,
			List<HashMap<String, String>> items, int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		con = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// Unlike the picker lists, this first control is never hidden, disabled or restyled here.
		TextView titlead = (TextView) view.findViewById(R.id.Output);	
		final TextView titleName = (TextView) view.findViewById(R.id.Output1);
		TextView titleflag = (TextView) view.findViewById(R.id.Output2);
		TextView titletype = (TextView) view.findViewById(R.id.Output3);
		final TextView arrowclicked  = (TextView) view.findViewById(R.id.Output4);

		titlead.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
			

			// The dialog is offered only while oldplayername is empty; once a player is confirmed,
			// further taps on this control do nothing.
			if(FinalSwapPlayersNewScreen.oldplayername.getText().toString().equals("")) {
				new AlertDialog.Builder(con)
				.setMessage("Are you sure to swap the player " + LayoutTwo.rowname1 + " with " + titleName.getText().toString())
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
			    		// OK highlights save and records the chosen name; Cancel changes nothing.
			    		FinalSwapPlayersNewScreen.save.setBackgroundResource(R.drawable.blankbutton);
			    		FinalSwapPlayersNewScreen.oldplayername.setText(titleName.getText().toString());
					}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				
				public void onClick(
						DialogInterface dialog,
						int which) {
						}
			}).show();
			}
			}
		});
		titleName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Unlike the first control, tapping the name sets nameclicked to 1 and highlights
				// save before any confirmation, even when a choice already exists.
				FinalSwapPlayersNewScreen.nameclicked=1;
			FinalSwapPlayersNewScreen.save.setBackgroundResource(R.drawable.blankbutton);
			if(FinalSwapPlayersNewScreen.oldplayername.getText().toString().equals("")) {
				new AlertDialog.Builder(con)
				.setMessage("Are you sure to swap the player " + LayoutTwo.rowname1 + " with " + titleName.getText().toString())
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					
					// Here OK only records the name, because save was already highlighted when the
					// name was tapped.
					public void onClick(DialogInterface dialog, int which) {
			    		FinalSwapPlayersNewScreen.oldplayername.setText(titleName.getText().toString());
					}
			}).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				
				public void onClick(
						DialogInterface dialog,
						int which) {
						}
			}).show();
			}
			}
		});

		arrowclicked.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {

				// The player is passed only through the static PlayerName; the Intent carries no
				// extras.
				ViewPagerStyle1Activity.PlayerName=titleName.getText().toString();
				Intent in = new Intent(con, PlayerInfo.class);
				con.startActivity(in);
			}
		});
	
		// This adapter uses FinalSwapPlayersNewScreen's database and context, not
		// ViewSelectTeam's.
		if (!FinalSwapPlayersNewScreen.dbAdapter.getReadableDatabase().isOpen())
			FinalSwapPlayersNewScreen.dbAdapter.openDataBase();
			// Two-step lookup: TeamACode first, and TeamBCode only when the first query returns no
			// rows. The matched code plus .png is the asset name.
			Cursor cursor = FinalSwapPlayersNewScreen.dbAdapter.selectRecordsFromDB("Select  TeamACode From EL_match_tbl Where TeamACode='"+titleflag.getText().toString()+"'", null);
			Bitmap bitmap = null;
			String image;
			if (cursor.getCount() > 0) { 
				if (cursor.moveToNext()) {
					try {
						image = cursor.getString(0) + ".png";
						bitmap = getBitmap(image);
					} catch (IOException e) {
						// A missing asset is only logged, so bitmap stays null and the drawable is
						// still applied.
						e.printStackTrace();
					}
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					titleflag.setBackgroundDrawable(bd);
		        	titleflag.setText("");
				}
			}
			else {
				
				Cursor cursor2 = FinalSwapPlayersNewScreen.dbAdapter.selectRecordsFromDB("Select  TeamBCode From EL_match_tbl Where TeamBCode='"+titleflag.getText().toString()+"'", null);
				if (cursor2.moveToNext()) {
					try {
						image = cursor2.getString(0) + ".png";
						bitmap = getBitmap(image);
					} catch (IOException e) {
						e.printStackTrace();
					}
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					titleflag.setBackgroundDrawable(bd);
		        	titleflag.setText("");
				}
				cursor2.close();
			}
			cursor.close();
			
		        
		        // B, O and A map to the bat, ball and batball icons; any other letter keeps the
		        // current background. The texts are then cleared so only the images remain.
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
	 * Decodes the named file from the assets of FinalSwapPlayersNewScreen.conn; an open failure
	 * reaches the caller as IOException.
	 */
	private Bitmap getBitmap(String name) throws IOException {
		AssetManager asset = FinalSwapPlayersNewScreen.conn.getAssets();
		InputStream is = asset.open(name);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		return bitmap;
	}
	
}
