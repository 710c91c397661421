/*
 * Second pager page: newInstance stores the context and a DBAdapter in static fields, and
 * onCreateView inflates layout_twohm and marks the second of three indicator dots as selected.
 */
package com.peldebex;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutTwoHM extends Fragment {

	static Context	 	con;
	
	public static DBAdapter 		dbAdapter;
	
	static LayoutTwoHM	f;
	
	static ViewGroup 	root;

	
	public static Fragment newInstance(Context context) {
		con = context;
		dbAdapter = DBAdapter.getDBAdapterInstance(con);
		
		f = new LayoutTwoHM();
		return f;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		root = (ViewGroup) inflater.inflate(R.layout.layout_twohm, null);
		 // Dot order matches page order, so only second_tab gets the selected drawable on this
		 // page.
		 root.findViewById(R.id.first_tab).setBackgroundResource(R.drawable.circle_unselected1);
		 root.findViewById(R.id.second_tab).setBackgroundResource(R.drawable.circle_selected1);
		 root.findViewById(R.id.third_tab).setBackgroundResource(R.drawable.circle_unselected1);
		
		return root;
	}

	

	
}
