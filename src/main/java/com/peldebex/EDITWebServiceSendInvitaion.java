package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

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
 * Sends one league invitation through the SendInvitaion SOAP call. All the work runs in the
 * constructor, so building an instance performs a blocking network call on the caller's thread.
 */
public class EDITWebServiceSendInvitaion {

	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = Util.serverlink;
	private final String SOAP_ACTION = "http://tempuri.org/SendInvitaion";
	private final String METHOD_NAME = "SendInvitaion";
	public static int UserId = 0;
	String ID = "";
	static String strResult = "";
	Context con;
	public SharedPreferences settings;


	public EDITWebServiceSendInvitaion() {
		// The three shared item lists are replaced on every invitation, so earlier parse results
		// are dropped before the request goes out.
		Util.itemlist1 = new ArrayList<RSSItem>();
		Util.itemlist2 = new ArrayList<RSSItem>();
		Util.itemlist3 = new ArrayList<RSSItem>();

		// Create request
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		// The context must be the CreateEditLeague activity, because it is cast to Activity below
		// to post the error toast.
		con = CreateEditLeague.conn;
		settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		PropertyInfo UserId_pi = new PropertyInfo();
		// Set Name
		UserId_pi.setName("UserId");
		// Set Value
		UserId_pi.setValue(WebServiceLogin.UserId);
		// Set dataType
		UserId_pi.setType(Integer.class);
		// Add the property to request object
		request.addProperty(UserId_pi);

		PropertyInfo LeagueId_pi = new PropertyInfo();
		// Set Name
		LeagueId_pi.setName("LeagueId");
		// Set Value
		LeagueId_pi.setValue(settings.getInt("LeagueID", 0));
		// Set dataType
		LeagueId_pi.setType(Integer.class);
		// Add the property to request object
		request.addProperty(LeagueId_pi);

		
		// The flag is cleared once it is read, so the next invitation is sent as SMS unless the
		// flag is set again.
		if (CreateEditLeague.facebookinviteflag) {
			CreateEditLeague.facebookinviteflag = false;
			
			PropertyInfo UserNamePi = new PropertyInfo();
			// Set Name
			UserNamePi.setName("UserName");
			// Set Value
			UserNamePi.setValue(CreateEditLeague.FbUserNAME);
			// Set dataType
			UserNamePi.setType(String.class);
			// Add the property to request object
			request.addProperty(UserNamePi);

			// In Facebook mode MobileNo carries the Facebook access token and Email carries the
			// Facebook id. InvitMode "FACEBOOKM" tells these apart from the SMS fields.
			PropertyInfo MobileNo_pi = new PropertyInfo();
			// Set Name
			MobileNo_pi.setName("MobileNo");
			// Set Value
			MobileNo_pi.setValue(Facebookcustompage.Accesstoken);
			// Set dataType
			MobileNo_pi.setType(Integer.class);
			// Add the property to request object
			request.addProperty(MobileNo_pi);

			PropertyInfo Email_pi = new PropertyInfo();
			// Set Name
			Email_pi.setName("Email");
			// Set Value
			Email_pi.setValue(CreateEditLeague.FbId);
			// Set dataType
			Email_pi.setType(String.class);
			// Add the property to request object
			request.addProperty(Email_pi);

			PropertyInfo InvitMode_pi = new PropertyInfo();
			// Set Name
			InvitMode_pi.setName("InvitMode");
			// Set Value
			InvitMode_pi.setValue("FACEBOOKM");
			// Set dataType
			InvitMode_pi.setType(String.class);
			// Add the property to request object
			request.addProperty(InvitMode_pi);
		} else {
			PropertyInfo UserNamePi = new PropertyInfo();
			// Set Name
			UserNamePi.setName("UserName");
			// Set Value
			UserNamePi.setValue(CreateEditLeague.SMSNAME);
			// Set dataType
			UserNamePi.setType(String.class);
			// Add the property to request object
			request.addProperty(UserNamePi);

			PropertyInfo MobileNo_pi = new PropertyInfo();
			// Set Name
			MobileNo_pi.setName("MobileNo");
			// Set Value
			MobileNo_pi.setValue(CreateEditLeague.mobileno);
			// Set dataType
			MobileNo_pi.setType(Integer.class);
			// Add the property to request object
			request.addProperty(MobileNo_pi);

			PropertyInfo Email_pi = new PropertyInfo();
			// Set Name
			Email_pi.setName("Email");
			// Set Value
			Email_pi.setValue("");
			// Set dataType
			Email_pi.setType(String.class);
			// Add the property to request object
			request.addProperty(Email_pi);

			PropertyInfo InvitMode_pi = new PropertyInfo();
			// Set Name
			InvitMode_pi.setName("InvitMode");
			// Set Value
			InvitMode_pi.setValue("SMS");
			// Set dataType
			InvitMode_pi.setType(String.class);
			// Add the property to request object
			request.addProperty(InvitMode_pi);
		}

		// Create envelope
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.dotNet = true;
		// Set the request as the outgoing body
		envelope.setOutputSoapObject(request);
		// Create HTTP call object
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
		System.out.println("Invitaion Req:" + request);
		try {

			// Invoke web service
			androidHttpTransport.call(SOAP_ACTION, envelope);
			// Get the response

			SoapObject result = (SoapObject) envelope.bodyIn;
			
			strResult = result.getProperty(0).toString();

			// Only a "<Root>" reply is parsed and only "false" shows an error. Any other reply, or
			// an exception, ends with no feedback to the user.
			if (strResult.contains("<Root>")) {
				First(strResult);
				
			} else if (strResult.equals("false")) {
				((Activity) con).runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Service not working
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

	String data;

	/**
	 * Parses the reply on a new thread, so the constructor returns before Util.itemlist1 is
	 * filled.
	 */
	private void First(String data) {
		this.data = data;

		new Thread() {
			public void run() {

				// This drops any text before the first "<". indexOf cannot return -1 here, because
				// the caller only passes strings containing "<Root>".
				EDITWebServiceSendInvitaion.this.data = EDITWebServiceSendInvitaion.this.data.substring(data
						.indexOf("<"));
				retrieveDirect(EDITWebServiceSendInvitaion.this.data, Util.itemlist1);
			}
		}.start();

	}

	/**
	 * Parses readString into itemlist with RSSParser and then calls readListLI. A parse failure is
	 * only logged, so itemlist may be left partly filled.
	 */
	public void retrieveDirect(String readString, ArrayList<RSSItem> itemlist) {
		try {
			// a factory for creating parser object
			SAXParserFactory factory = SAXParserFactory.newInstance();
			// make the parser object
			SAXParser parser;
			parser = factory.newSAXParser();
			// make an instance of XmlReader of parser object
			XMLReader xmlreader = parser.getXMLReader();
			// make an instance of our handler
			RSSParser theRssHandler = new RSSParser(con, itemlist);
			// let the content Handler of xml reader is our handler
			xmlreader.setContentHandler(theRssHandler);
			// and get the input source
			InputSource is = new InputSource(new StringReader(readString));
			// the main parsing stuff
			xmlreader.parse(is);
			theRssHandler.readListLI();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
