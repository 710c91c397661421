/*
 * Fetches the standings for one past match through the FetchMatchStanding SOAP operation and
 * parses the XML reply with an RSSParser2 handler. The constructor stores the match id in a static
 * field, copies the login user id into shared preferences, builds the request, and blocks on the
 * HTTP call. A usable reply goes to First, which trims it, clears a flag on
 * WebServiceFetchLeagueStanding and calls retrieveDirect. retrieveDirect parses synchronously,
 * then starts a thread that reads the past match, rank and LMS lists in turn.
 */
package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.widget.Toast;

import com.varma.samples.rssreader.data.RSSItem;

import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class WebServiceFetchPastMatchStanding {
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = Util.serverlink;
	private final String SOAP_ACTION = "http://tempuri.org/FetchMatchStanding";
	private final String METHOD_NAME = "FetchMatchStanding";
	String data;
	String ID = "";
	/**
	 * Static, so every instance shares it; the reader thread reads it after the constructor has
	 * returned and sees whatever the latest construction stored.
	 */
	protected static int NPMatchId;
	Context con;
	public SharedPreferences settings;
	public static int UserId = 0;
	public static boolean flagcalled = false;

	public WebServiceFetchPastMatchStanding(int PMatchId) {
		NPMatchId = PMatchId;
		Util.itemlist1 = new ArrayList<RSSItem>();
		UserId = WebServiceLogin.UserId;
		con = ViewPagerStyle1Activity.con;
		settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		Editor ed = settings.edit();
		// Stores the id obtained at login under USERID; commit writes synchronously, so the
		// preference is set before the request is sent.
		ed.putInt("USERID", UserId);
		ed.commit();
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		con = ViewPagerStyle1Activity.con;
		settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);

		PropertyInfo UserId_1 = new PropertyInfo();
		UserId_1.setName("UserId");
		UserId_1.setValue(UserId);
		UserId_1.setType(Integer.class);
		request.addProperty(UserId_1);

		PropertyInfo LeagueId = new PropertyInfo();
		LeagueId.setName("LeagueId");
		LeagueId.setValue(settings.getInt("LeagueID", 0));
		LeagueId.setType(Integer.class);
		request.addProperty(LeagueId);

		PropertyInfo MatchId_1 = new PropertyInfo();
		MatchId_1.setName("MatchId");
		// The match id comes from the constructor argument, not from preferences as the league id
		// does.
		MatchId_1.setValue(NPMatchId);
		MatchId_1.setType(Integer.class);
		request.addProperty(MatchId_1);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);

		System.out.println("Req-Matchstanding" + request);

		HttpTransportSE aht = new HttpTransportSE(URL, 12000);

		try {
			aht.call(SOAP_ACTION, envelope);

			final SoapObject obj = (SoapObject) envelope.bodyIn;

			String strResult = obj.getProperty(0).toString();

			System.out.println("Response-Matchstanding" + obj);

			// Replies are checked in this order: NoData posts an empty runnable, a reply
			// containing anytype is ignored, exactly false shows the toast, and anything else is
			// parsed.
			if (strResult.contains("NoData")) {

				((Activity) con).runOnUiThread(new Runnable() {
					public void run() {
					}
				});

			} else if (strResult.contains("anytype")) {

			} else {

				if (strResult.equals("false")) {
					((Activity) con).runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(
									con,
									"There is some system problem. Please try after some time",
									Toast.LENGTH_SHORT).show();
						}
					});

				} else {
					First(strResult);
					// The handler already holds the list it was given in retrieveDirect; only the
					// static field is cleared here.
					Util.itemlist1 = null;
					System.gc();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	private void First(String s) {

		data = s;
		// Keeps the reply from its first '<' onward; with no '<', substring(-1) throws, and the
		// constructor's catch prints it.
		data = data.substring(data.indexOf("<"));

		// The flag is set before parsing starts, so it is already false by the time the reader
		// thread runs.
		WebServiceFetchLeagueStanding.WebServiceFetchLeagueStanding = false;
		retrieveDirect(data, Util.itemlist1);

	}

	public void retrieveDirect(final String readString,
			ArrayList<RSSItem> itemlist1) {
		try {
			/* Get a SAXParser from the SAXPArserFactory. */
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();

			/* Get the XMLReader of the SAXParser we created. */
			final XMLReader xr = sp.getXMLReader();
			/* Create a new ContentHandler and apply it to the XML-Reader */
			final RSSParser2 theRssHandler = new RSSParser2(con, itemlist1);
			xr.setContentHandler(theRssHandler);

			try {
				/* Create InputSource from Reader */
				InputSource is1 = new InputSource(new StringReader(readString));
				// Parse the xml-data
				xr.parse(is1);

				// Read the parsed standings off the calling thread
				new Thread() {
					public void run() {
						try {
							// The three reads run in this order on one thread; if one throws, the
							// later ones are skipped and the error is only printed.
							theRssHandler.readListPastMatch(NPMatchId);
							theRssHandler.readListRank();
							theRssHandler.readListLMS();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}.start();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception o) {
			o.printStackTrace();

		}

	}

}
