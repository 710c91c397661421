package com.peldebex;

/**
 * Holds the flag that the ranking and standing fetches set; the league standing fetch itself is
 * not part of this code.
 */
public class WebServiceFetchLeagueStanding {
	public static boolean WebServiceFetchLeagueStanding = false;
}
