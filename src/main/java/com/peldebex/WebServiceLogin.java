/*
 * Builds a SOAP 1.1 request with ten string properties and posts it to Util.serverlink with a 12
 * second timeout. When the reply contains "<Root>", everything before the first "<" is cut off,
 * and the rest is parsed by SAX through RSSParser into Util.itemlist1. readList("EL_USER_TBL") is
 * then called, and each user record updates UserId and the preferences. Util.itemlist1 is shared
 * state: it is created at the start and set to null in finally, so it exists only while this call
 * runs.
 */
package com.peldebex;

import android.content.Context;
import android.content.SharedPreferences;

import com.varma.samples.rssreader.data.RSSItem;
import com.varma.samples.rssreader.xmlparser.RSSParser;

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

/**
 * Logs in through GoLogin with LayoutOneHM's user name, password, mobile number and stored ids,
 * synchronously in the constructor. A "<Root>" reply stores the user and sets UserId and the
 * "USERID" preference, and PayStatus "Y" for a paid user as ViewPagerStyleHM does; any other
 * reply or a failure sets LayoutOneHM.jsonexcp. It always ends by setting LayoutOneHM.logincmplete.
 */
public class WebServiceLogin {

	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = Util.serverlink;
	private final String SOAP_ACTION = "http://tempuri.org/GoLogin";
	private final String METHOD_NAME = "GoLogin";
	public static int UserId = 0;
	Context con;

	public WebServiceLogin() {
		Util.itemlist1 = new ArrayList<RSSItem>();
		con = LayoutOneHM.con;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// names and values are paired by index, so the two arrays must keep the same length and
		// order.
		String[] names = { "UserName", "Password", "MobileNo", "LeagueId", "MatchId", "RuleId",
				"PlayerId", "TeamId", "LeagueInviteId", "RecLeagueInvitId" };
		String[] values = { LayoutOneHM.UserNameLogin, LayoutOneHM.PassworLogin, LayoutOneHM.MobileNum,
				LayoutOneHM.LeagueId, LayoutOneHM.MatchId, LayoutOneHM.RuleId, LayoutOneHM.PlayerId,
				LayoutOneHM.TeamId, LayoutOneHM.LeagueInviteId, LayoutOneHM.RecLeagueInvitId };
		for (int i = 0; i < names.length; i++) {
			PropertyInfo property = new PropertyInfo();
			property.setName(names[i]);
			property.setValue(values[i]);
			property.setType(String.class);
			request.addProperty(property);
		}

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		// dotNet makes ksoap2 write the request in the form ASP.NET services expect.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 12000);
		try {
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// A body that is not a SoapObject fails this cast and ends in the catch below as a
			// failed login.
			SoapObject s = (SoapObject) envelope.bodyIn;
			String strResult = s.getProperty(0).toString();
			System.out.println("Login response" + strResult);
			if (strResult.contains("<Root>")) {
				// The substring starts at the first "<", which exists because the reply contains
				// "<Root>". For "OK<Root>...", parsing starts at "<Root>".
				retrieveDirect(strResult.substring(strResult.indexOf("<")), Util.itemlist1);
			} else {
				LayoutOneHM.jsonexcp = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			LayoutOneHM.jsonexcp = true;
		} finally {
			// Runs on success and failure alike, so anyone waiting on logincmplete always sees it
			// set.
			Util.itemlist1 = null;
			LayoutOneHM.logincmplete = true;
		}
	}

	/**
	 * Parser errors are thrown to the constructor, which counts them as a failed login.
	 */
	public void retrieveDirect(String result, ArrayList<RSSItem> itemArray) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		SAXParser saxparser = factory.newSAXParser();
		XMLReader xmlreade = saxparser.getXMLReader();
		RSSParser theRssHandler = new RSSParser(con, itemArray);
		xmlreade.setContentHandler(theRssHandler);
		xmlreade.parse(new InputSource(new StringReader(result)));
		theRssHandler.readList("EL_USER_TBL");
		// With several user records, each overwrites UserId and USERID, so the last one wins. With
		// none, neither changes, and jsonexcp is not set either.
		for (RSSItem user : theRssHandler.records("EL_USER_TBL")) {
			UserId = user.values.getAsInteger("ID");
			SharedPreferences.Editor editor = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE).edit();
			editor.putInt("USERID", UserId);
			// PayStatus is only ever set to "Y" here and never cleared, so an unpaid reply leaves
			// an earlier "Y" in place.
			if ("Y".equals(user.values.getAsString("PayStatus"))) {
				editor.putString("PayStatus", "Y");
			}
			editor.commit();
		}
	}
}
