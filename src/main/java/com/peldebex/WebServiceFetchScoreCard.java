/*
 * Fetches the scorecard of the match whose id is saved in shared preferences through the
 * FetchScoreCard SOAP operation. The constructor builds the request and blocks on the HTTP call,
 * and only a reply containing a <Root> element goes on to First. First trims the reply and, unless
 * it carries NoData, passes it to retrieveDirect. retrieveDirect parses it with an RSSParser1
 * handler into Util.itemlist1 and then reads five result lists on the calling thread.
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

public class WebServiceFetchScoreCard {
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = Util.serverlink;
	private final String SOAP_ACTION = "http://tempuri.org/FetchScoreCard";
	private final String METHOD_NAME = "FetchScoreCard";
	String data;
	String ID = "";
	Context con;
	public SharedPreferences settings;
	public static int UserId = 0;
	boolean flagcalled = false;

	public WebServiceFetchScoreCard() {
		Util.itemlist1 = new ArrayList<RSSItem>();
		

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		con = ViewPagerStyle1Activity.con;
		settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);

		PropertyInfo MatchId = new PropertyInfo();
		MatchId.setName("MatchId");
		// The id is read from the MatchID preference, 0 if that key is absent.
		MatchId.setValue(settings.getInt("MatchID", 0));
		MatchId.setType(Integer.class);
		request.addProperty(MatchId);

		if (!flagcalled) {
			flagcalled = true;

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);

			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);
			System.out.println("Scorecar request" + request);
			// The timeout is 12000 ms; any failure in the call or in parsing is caught below and
			// only printed.
			HttpTransportSE aht = new HttpTransportSE(URL, 12000);

			try {
				aht.call(SOAP_ACTION, envelope);
				final SoapObject obj = (SoapObject) envelope.bodyIn;

				String strResult = obj.getProperty(0).toString();
				System.out.println("Scorecar response" + strResult);

				// A reply containing <Root> is parsed, an exact false shows the toast, and any
				// other reply is ignored without notice.
				if (strResult.contains("<Root>")) {
					First(strResult);
					flagcalled = false;
					Util.itemlist1 = null;
					System.gc();
				}
				else if (strResult.equals("false")) {
					((Activity) con).runOnUiThread(new Runnable() {
						public void run() {
							Toast.makeText(
									con,
									"There is some system problem. Please try after some time",
									Toast.LENGTH_SHORT).show();
						}
					});



				}

			} catch (Exception e) {
				e.printStackTrace();

			}

		}

	}

	private void First(String s) {
		data = s;
		// Only reached when the reply contains "<Root>", so indexOf finds a '<' and substring
		// keeps everything from the first tag on.
		data = data.substring(data.indexOf("<"));

		// A reply carrying NoData is not parsed, so the list stays empty.
		if (data.contains("NoData") && !(data.equals("anyType{}"))) {

		}
		else {
			retrieveDirect(data, Util.itemlist1);
		}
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
			final RSSParser1 theRssHandler = new RSSParser1(con, itemlist1);
			xr.setContentHandler(theRssHandler);

			try {
				/* Create InputSource from Reader */
				InputSource is1 = new InputSource(new StringReader(readString));
				// Parse the xml-data
				xr.parse(is1);

				// These reads run on the calling thread right after parsing, in this order; an
				// exception in one skips the rest.
				theRssHandler.readListM();

				theRssHandler.readListB();
				theRssHandler.readListO();
				theRssHandler.readListF();
				theRssHandler.readListS();

			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception o) {
			o.printStackTrace();

		}


	}

}
