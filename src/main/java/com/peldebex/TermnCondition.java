package com.peldebex;

import android.app.Activity;
import android.os.Bundle;

/**
 * Help and terms, shipped with the app, so that they show with or without a connection.
 */
public class TermnCondition extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.termncondition);
	}
}
