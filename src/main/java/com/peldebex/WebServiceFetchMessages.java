/*
 * Calls the FetchLeagueMessages SOAP operation with the user, league and message-league ids saved
 * in shared preferences, and turns the XML reply into items through an RSSParser2 handler. The
 * constructor does all the work synchronously: it builds the request, blocks on the HTTP call, and
 * routes a usable reply to First. First trims the reply and hands it to retrieveDirect, which
 * parses into the static Util.itemlist1 and then reads the handler's results on a new thread. The
 * constructor does network I/O, which Android rejects on the main thread, so the error toast is
 * posted with runOnUiThread.
 */
package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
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

public class WebServiceFetchMessages {

	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = Util.serverlink;
	private final String SOAP_ACTION = "http://tempuri.org/FetchLeagueMessages";
	private final String METHOD_NAME = "FetchLeagueMessages";
	String data;
	String ID = "";
	Context con;
	public SharedPreferences settings;

	public WebServiceFetchMessages() {
		// A fresh list for this request; First hands it to the parser handler, and the static
		// field is cleared again afterwards.
		Util.itemlist1 = new ArrayList<RSSItem>();
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		con = ViewPagerStyle1Activity.con;
		settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);

		PropertyInfo UserId = new PropertyInfo();
		UserId.setName("UserId");
		// A missing preference key falls back to 0, so the request is still sent, with a zero id,
		// rather than failing here.
		UserId.setValue(settings.getInt("USERID", 0));
		UserId.setType(Integer.class);
		request.addProperty(UserId);

		PropertyInfo LeagueId = new PropertyInfo();
		LeagueId.setName("LeagueId");
		LeagueId.setValue(settings.getInt("LeagueID", 0));
		LeagueId.setType(Integer.class);
		request.addProperty(LeagueId);

		PropertyInfo MessageLeagueid = new PropertyInfo();
		MessageLeagueid.setName("MessageLeagueId");
		System.out.println("MessageLeagueId"
				+ settings.getInt("MessageLeagueId", 0));
		MessageLeagueid.setValue(settings.getInt("MessageLeagueId", 0));
		MessageLeagueid.setType(Integer.class);
		request.addProperty(MessageLeagueid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		System.out.println("Fectch Message:" + request);
		// The timeout is 12000 ms; a timeout or network failure becomes an exception caught below,
		// which only prints it and shows no toast.
		HttpTransportSE aht = new HttpTransportSE(URL, 12000);

		try {
			aht.call(SOAP_ACTION, envelope);

			final SoapObject obj = (SoapObject) envelope.bodyIn;

			String strResult = obj.getProperty(0).toString();

			System.out.println("Fectch Message:Response" + strResult);

			// A reply containing NoData anywhere is dropped silently; only the exact string false
			// shows the error toast.
			if (!strResult.contains("NoData")) {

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
					// The list was already passed to the handler in retrieveDirect, so this clears
					// only the static field, not the handler's argument.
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
		// Drops anything before the first '<', e.g. "x<Root>..." becomes "<Root>..."; with no '<',
		// indexOf gives -1, substring throws, and the constructor's catch swallows it.
		data = data.substring(data.indexOf("<"));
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

				// Read the parsed messages off the calling thread
				new Thread() {
					// Starts only after parse has returned, so readListMS works on fully parsed
					// data; its failures are only printed.
					public void run() {
						try {
							theRssHandler.readListMS();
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
