package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The league editing screen's context and the values its invitation and delete calls use.
 */
public class CreateEditLeague extends Activity {
	public static Context conn;
	public static String SMSNAME = "", mobileno = "", FbUserNAME = "", FbId = "";
	public static boolean facebookinviteflag = false, deleteleagueflag = false;
	public static int LeagueInviteIdforDel = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		conn = this;
	}
}
