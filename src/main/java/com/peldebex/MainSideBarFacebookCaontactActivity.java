/*
 * Lists the names in FacebookInvite.jsonName, one per row, using the platform's simple layout. A
 * row's position is its index into that list.
 */
package com.peldebex;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

/**
 * The user's Facebook friends, as FacebookInvite loaded them.
 */
public class MainSideBarFacebookCaontactActivity extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, FacebookInvite.jsonName));
	}
}
