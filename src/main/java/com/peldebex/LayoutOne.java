package com.peldebex;

/**
 * Holds the past-match count that the in-app purchase screen reads; the page that sets it is not
 * part of this code.
 */
public class LayoutOne {
	public static int pastmatchcountforinapp = 0;
}
