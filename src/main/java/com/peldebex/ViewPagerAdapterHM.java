/*
 * Supplies ViewPagerStyleHM's pager with one LayoutOneHM fragment for each drawable in
 * ViewPagerStyleHM.dyn.
 */
package com.peldebex;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class ViewPagerAdapterHM extends FragmentPagerAdapter {
	
    private Context _context;
     
    
   public ViewPagerAdapterHM(Context context, FragmentManager fm) {
        super(fm);
        this._context = context;
    }
 
    @Override
    public Fragment getItem(int position) 
    {
    	// The position is ignored; every page comes from LayoutOneHM.newInstance with the same
    	// context.
    	return LayoutOneHM.newInstance(_context);
    }
 
    @Override
    public int getCount() {
        // The page count follows dyn's length, so adding a drawable there adds a page.
        return (ViewPagerStyleHM.dyn.length);
    }

}
