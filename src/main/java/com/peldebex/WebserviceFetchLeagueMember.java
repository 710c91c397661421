/*
 * Fetches the members of a league while it is being constructed, by calling FetchLeagueMembers
 * with the logged-in user id and the league id stored under "LeagueID". The context comes from
 * ViewPagerStyle1Activity.con. A reply containing "NoData" does nothing. A reply of exactly
 * "false" shows a toast. Any other reply is parsed synchronously with RSSParser2 into
 * Util.itemlist1, and then readListMB is called. On an exception the constructor dismisses
 * LeagueDetail.dialogedidtleague.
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class WebserviceFetchLeagueMember {
	
	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = Util.serverlink;
	private final String SOAP_ACTION = "http://tempuri.org/FetchLeagueMembers";
	private final String METHOD_NAME = "FetchLeagueMembers";
	String data;
	String ID = "";
	Context con;
	public SharedPreferences settings;

	public WebserviceFetchLeagueMember() {

		Util.itemlist1 = new ArrayList<RSSItem>();
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		con = ViewPagerStyle1Activity.con;

		// The context is used here, outside the try block, so a null ViewPagerStyle1Activity.con
		// throws out of the constructor.
		settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		PropertyInfo UserId = new PropertyInfo();
		UserId.setName("UserId");
		UserId.setValue(WebServiceLogin.UserId);
		UserId.setType(Integer.class);
		request.addProperty(UserId);		
		
		PropertyInfo LeagueId = new PropertyInfo();
		LeagueId.setName("LeagueId");
		// A missing "LeagueID" key sends 0 as the league id.
		LeagueId.setValue(settings.getInt("LeagueID", 0));
		LeagueId.setType(Integer.class);
		request.addProperty(LeagueId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		System.out.println("Member Req"+request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 12000);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject s = (SoapObject) envelope.bodyIn;			
			String response = s.getProperty(0).toString();
			System.out.println("Member Response"+response);
			// Any reply containing "NoData" skips parsing, even if other text surrounds it; this
			// is checked before "false".
			if (response.contains("NoData")) {
				// No members to load

		} else if (response.equals("false")) { // Called when XML response is False
			((Activity) con).runOnUiThread(new Runnable() {

				@Override
				public void run() {
					Toast.makeText(

					con,
							"There is some system problem. Please try after some time",
							Toast.LENGTH_SHORT).show();

				}
			});
		} else {
				// Parses on this thread; the list in Util.itemlist1 is not reset here afterwards.
				First(response);
			
			}
		} catch (Exception e) {

// Runs before the stack trace is printed. If the dialog field is null, this line throws out of the
// catch and the constructor.
LeagueDetail.dialogedidtleague.dismiss();
			e.printStackTrace();

		}

	}

	private void First(String response) {

		data = response;
		// Drops everything before the first "<"; a reply without one makes substring(-1) throw to
		// the constructor's catch.
		data = data.substring(data.indexOf("<"));
		retrieveDirect(data, Util.itemlist1);
	}

	public void retrieveDirect(String result, ArrayList<RSSItem> itemArray) {
		try {
System.out.println("Called line 105");			
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser saxparser = factory.newSAXParser();
			XMLReader xmlreade = saxparser.getXMLReader();
			// External entities are never resolved
			xmlreade.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					return new InputSource(new StringReader(""));
				}
			});
			RSSParser2 theRssHandler = new RSSParser2(con, itemArray);
			xmlreade.setContentHandler(theRssHandler);
			InputSource is = new InputSource(new StringReader(result));
			xmlreade.parse(is);
			// Called only after the whole reply has been parsed into itemArray; parse errors skip
			// it and are printed only.
			theRssHandler.readListMB();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
