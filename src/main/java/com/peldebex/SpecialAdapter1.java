/*
 * Builds each row of the list of players available to pick, binding values through SimpleAdapter
 * and then styling views from static state in ViewSelectTeam. getView shows a plus control and
 * wires an arrow that opens PlayerInfo. The plus handler adds the player at once, with no dialog,
 * to the playing list or, once that list reaches five, to the reserve list. It then refreshes
 * ViewSelectTeam through its fill methods and toggles the save, reserve and playing buttons. The
 * row also loads its team flag from assets using a code found in EL_match_tbl, and replaces the
 * type letter with an icon.
 */
package com.peldebex;

import android.content.Context;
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
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SpecialAdapter1 extends SimpleAdapter {
	
	/**
	 * Context given at construction; the arrow control uses it to start PlayerInfo.
	 */
	Context con;
	
	public SpecialAdapter1(Context context,
			List<HashMap<String, String>> items, int resource, String[] from, int[] to) {
		super(context, items, resource, from, to);
		con = context;
	}
	
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TextView titleNameimage = (TextView) view.findViewById(R.id.Output);
		final TextView titleName = (TextView) view.findViewById(R.id.Output1);
		// A row whose name contains the prompt phrase acts as a placeholder, so it shows no add
		// control.
		if(titleName.getText().toString().contains("select from the list below")){	
		titleNameimage.setVisibility(View.GONE);
		}
		else {			
			titleNameimage.setVisibility(View.VISIBLE);		
			// With a team selected and livematchcount above zero, the control is disabled and
			// shows displus; otherwise it is enabled and shows plus.
			if(ViewSelectTeam.isteamselected) {	
				if (ViewSelectTeam.livematchcount >0){
					titleNameimage.setEnabled(false);
					titleNameimage.setBackgroundResource(R.drawable.displus);	
				}else {
					titleNameimage.setEnabled(true);
					titleNameimage.setBackgroundResource(R.drawable.plus);
				}	
			}else {
				titleNameimage.setEnabled(true);
				titleNameimage.setBackgroundResource(R.drawable.plus);			 
			}						
		 }
		TextView titleflag = (TextView) view.findViewById(R.id.Output2);
		final TextView titletype = (TextView) view.findViewById(R.id.Output3);
	    final TextView arrowclicked  = (TextView) view.findViewById(R.id.Output4);
	     
	     
	     
			arrowclicked.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {					
					// The player is passed only through the static PlayerName; the Intent carries
					// no extras.
					ViewPagerStyle1Activity.PlayerName=titleName.getText().toString();	
					System.out.println("ViewPagerStyle1Activity.PlayerName"+ViewPagerStyle1Activity.PlayerName );
					Intent in = new Intent(con, PlayerInfo.class);
					con.startActivity(in);
				}
			});
			
			
		titleNameimage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v1) {		
				ViewPagerStyle1Activity.PlayerName=titleName.getText().toString();					

				System.out.println("ViewPagerStyle1Activity.PlayerName line 80 in SpecialAdapter1"+ViewPagerStyle1Activity.PlayerName );
				
				// Playing mode works by list size. At 5, the tap adds nothing. At any other size
				// above 3, the name is added and the code switches to reserve mode, so size 4
				// becomes 5 and isreserveactive turns true. At 0 to 3, the name is simply added
				// and save is enabled.
				if(!ViewSelectTeam.isreserveactive) {
					System.out.println("ViewPagerStyle1Activity.PlayerName line 66");
					if(ViewSelectTeam.selectedlistplaying.size()==5) {
						System.out.println("ViewPagerStyle1Activity.PlayerName line 67");
					} else 	if(ViewSelectTeam.selectedlistplaying.size()>3) {
						System.out.println("ViewPagerStyle1Activity.PlayerName line 68");
						ViewSelectTeam.selectedlistplaying.add(ViewPagerStyle1Activity.PlayerName);							
						ViewSelectTeam.fillOnAdding();
						ViewSelectTeam.fillSelectplaying();
						ViewSelectTeam.save.setEnabled(true);
						ViewSelectTeam.save.setBackgroundResource(R.drawable.blankbutton);		
						ViewSelectTeam.isreserveactive = true;
						System.out.println("ViewPagerStyle1Activity.PlayerName line 69");
						// mylist and PlayerName are reset before fillSelectReserve runs, so that
						// refill sees an empty list and an empty name.
						ViewSelectTeam.mylist = new ArrayList<>();
						ViewPagerStyle1Activity.PlayerName = "";
						ViewSelectTeam.fillSelectReserve();
						ViewSelectTeam.reserve.setEnabled(true);
						ViewSelectTeam.reserve.setBackgroundResource(R.drawable.blankbutton);
						ViewSelectTeam.playing.setBackgroundResource(R.drawable.disabled_blankbutton);
						System.out.println("ViewPagerStyle1Activity.PlayerName line 70");
					} else {
						System.out.println("ViewPagerStyle1Activity.PlayerName line 71");
						ViewSelectTeam.selectedlistplaying.add(ViewPagerStyle1Activity.PlayerName);							
						ViewSelectTeam.save.setEnabled(true);
						ViewSelectTeam.save.setBackgroundResource(R.drawable.blankbutton);
						ViewSelectTeam.fillOnAdding();
						ViewSelectTeam.fillSelectplaying();						
					}					
				} else {					
					// Reserve mode: with more than 2 reserves (e.g. 3), nothing is added and a
					// toast reports the list complete, though save is still enabled. Otherwise the
					// name is appended and both reserve views are refilled.
					if(ViewSelectTeam.selectedlistreserve.size()>2) {
						ViewSelectTeam.save.setEnabled(true);
						ViewSelectTeam.save.setBackgroundResource(R.drawable.blankbutton);							
						Toast.makeText(ViewSelectTeam.conn, "Reserve Players list Completed.", Toast.LENGTH_SHORT).show();					
					} else {							
						ViewSelectTeam.selectedlistreserve.add(ViewPagerStyle1Activity.PlayerName);
						ViewSelectTeam.fillReserveplaying();
						ViewSelectTeam.fillSelectReserve();
					}
					// Reserve mode always leaves reserve enabled and highlighted, with playing
					// dimmed.
					ViewSelectTeam.reserve.setEnabled(true);						
					ViewSelectTeam.reserve.setBackgroundResource(R.drawable.blankbutton);
					ViewSelectTeam.playing.setBackgroundResource(R.drawable.disabled_blankbutton);
				}
				// This last step sets reserve's enabled state from the playing list size alone,
				// overriding the branches above; backgrounds are left as those branches set them.
				if(ViewSelectTeam.selectedlistplaying.size()>0) {							
					ViewSelectTeam.reserve.setEnabled(true);
				}else {
					ViewSelectTeam.reserve.setEnabled(false);
				}
		    }
			});
		
		// Reopens the shared database if it is closed before the flag lookup.
		if (!ViewSelectTeam.dbAdapter.getReadableDatabase().isOpen())
			ViewSelectTeam.dbAdapter.openDataBase();
			Bitmap bitmap = null;
			String image;			
			// The flag text is a team code. It is looked up in TeamACode first, and in TeamBCode
			// only when the first query returns no rows. The matched code plus .png names the
			// asset.
			Cursor cursor = ViewSelectTeam.dbAdapter.selectRecordsFromDB("Select  TeamACode From EL_match_tbl Where TeamACode='"+titleflag.getText().toString()+"'", null);
			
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
		        
		        // B, O and A map to the bat, ball and batball icons; any other letter keeps the
		        // current background. Both texts are cleared so only the images show.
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
	 * caller as IOException.
	 */
	private Bitmap getBitmap(String name) throws IOException {
		AssetManager asset = ViewSelectTeam.conn.getAssets();
		InputStream is = asset.open(name);
		Bitmap bitmap = BitmapFactory.decodeStream(is);
		is.close();
		return bitmap;
	}

	
}
