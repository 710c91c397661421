/*
 * Static holder for values shared across screens: gallery and argument counters, an XML flag, six
 * RSS item lists, cache directory paths, and the server, image and feed addresses. Every field is
 * public and mutable, so any class may overwrite one, and readers see the last write.
 */
package com.peldebex;

import com.varma.samples.rssreader.data.RSSItem;

import java.util.ArrayList;

public class Util
{

		
		public static int galeryselected=0;
		
		
		public static int arg22=0;
		public static boolean XMLFLAG=false; 
		public static ArrayList<RSSItem> itemlist1 = null;
		public static ArrayList<RSSItem> itemlist2 = null;
		public static ArrayList<RSSItem> itemlist3 = null;
		public static ArrayList<RSSItem> itemlist4 = null;
		public static ArrayList<RSSItem> itemlist5 = null;
		public static ArrayList<RSSItem> itemlist6 = null;
		public static String Noimage="http://content.example/maudit/t/small/no-image.png";
		public static String serverlink="http://api.example/goplay/F.asmx";
		// The address LayoutOneHM's connectivity check asks for (HEAD, 200 means online).
		public static String gprslink="http://www.google.co.in/";
		/**
		 * The three cache directory paths start as null.
		 */
		public static String CACHE_DIR=null;
		public static String CACHE_DIR_Rss=null;
		public static String CACHE_DIR_test=null;
		
		public static String XML1="http://content.example/maudit/t/small/som.xml";
		public static String XML2="http://content.example/maudit/t/small/ScoreCard.xml";
		public static String XML3="http://content.example/maudit/t/small/LeagueStanding.xml";

		 


	
}
