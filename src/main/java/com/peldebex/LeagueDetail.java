package com.peldebex;

import android.app.Dialog;

/**
 * Holds the league screen's edit flag and its loading dialog; that screen is not part of this
 * code.
 */
public class LeagueDetail {
	public static boolean editleagueflag = false;
	public static Dialog dialogedidtleague;
}
