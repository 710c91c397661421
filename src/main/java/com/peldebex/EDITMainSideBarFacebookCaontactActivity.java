package com.peldebex;

import android.view.View;
import android.widget.ListView;

/**
 * The user's Facebook friends, for the league being edited: choosing one sends the friend a
 * Facebook invitation to the league.
 */
public class EDITMainSideBarFacebookCaontactActivity extends MainSideBarFacebookCaontactActivity {

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		CreateEditLeague.facebookinviteflag = true;
		CreateEditLeague.FbUserNAME = FacebookInvite.jsonName.get(position).toString();
		CreateEditLeague.FbId = FacebookInvite.jsonId.get(position).toString();
		new EDITWebServiceSendInvitaion();
		finish();
	}
}
