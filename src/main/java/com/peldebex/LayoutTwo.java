package com.peldebex;

/**
 * Holds the name of the team row chosen for a swap; the team page that sets it is not part of
 * this code.
 */
public class LayoutTwo {
	public static String rowname1 = "";
}
