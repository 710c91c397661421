package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * The new league screen's context and the rule values its rule call sends.
 */
public class CreateNewLeague extends Activity {
	public static Context conn;
	public static String CompleteRuleID = "", CompleteRuleScores = "";
	public static int NewLeagueID = 0, togglestatus = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		conn = this;
	}
}
