package com.peldebex;

/**
 * Holds the standing page's upload flag, which the ranking fetch sets on failure; the page is not
 * part of this code.
 */
public class Layoutfour {
	public static boolean leaguestandinguploadingflag = false;
}
