/*
 * Asks the DefineLeagueSubPlayers SOAP service to swap a player in the current league match and
 * reports the outcome to the user. The constructor gathers the user from WebServiceLogin and the
 * league and match ids from the "SGoPlay" preferences. It gathers both player ids from
 * FinalSwapPlayersNewScreen, calls the service on the current thread, and sets
 * FinalSwapPlayersNewScreen.swaped to match the reply. retrieveDirect is a separate helper that
 * parses XML with RSSParser and then calls readListPO.
 */
package com.peldebex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

public class WebServiceDefineLeagueSubPlayers {
	public static int UserId = 0;
	public SharedPreferences settings;
	String data;

	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = Util.serverlink;
	private final String SOAP_ACTION = "http://tempuri.org/DefineLeagueSubPlayers";
	private final String METHOD_NAME = "DefineLeagueSubPlayers";
	String ID = "";
	Context con;

	public WebServiceDefineLeagueSubPlayers() {
		Util.itemlist1 = new ArrayList<RSSItem>();
		// The static UserId is overwritten from WebServiceLogin.UserId on every construction.
		UserId = WebServiceLogin.UserId;
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// con must be an Activity, because the reply branches cast it to post toasts.
		con = FinalSwapPlayersNewScreen.conn;
		settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		
		PropertyInfo UserId1 = new PropertyInfo();
		UserId1.setName("UserId");
		UserId1.setValue(UserId);
		UserId1.setType(Integer.class);
		request.addProperty(UserId1);

		PropertyInfo LeagueId = new PropertyInfo();
		LeagueId.setName("LeagueId");
		// A missing LeagueID or MatchID preference is sent as 0.
		LeagueId.setValue(settings.getInt("LeagueID", 0));
		LeagueId.setType(Integer.class);
		request.addProperty(LeagueId);

		PropertyInfo MatchId = new PropertyInfo();
		MatchId.setName("MatchId");
		MatchId.setValue(settings.getInt("MatchID", 0));
		MatchId.setType(Integer.class);
		request.addProperty(MatchId);
		
		PropertyInfo OrgPlayerId = new PropertyInfo();
		OrgPlayerId.setName("OrgPlayerId");
		OrgPlayerId.setValue(FinalSwapPlayersNewScreen.oldplayerId);
		OrgPlayerId.setType(Integer.class);
		request.addProperty(OrgPlayerId);

		PropertyInfo SubPlayerId = new PropertyInfo();
		SubPlayerId.setName("SubPlayerId");
		SubPlayerId.setValue(FinalSwapPlayersNewScreen.newplayerId);
		SubPlayerId.setType(Integer.class);
		request.addProperty(SubPlayerId);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		System.out.println("Swaping Player--" + request);
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 12000);
		try {
			// The call blocks the current thread for up to 12000 ms.
			androidHttpTransport.call(SOAP_ACTION, envelope);
			SoapObject response2 = (SoapObject) envelope.bodyIn;
			// If bodyIn is null, this line throws, and the catch below prints the error without
			// changing swaped.
			String strResult = response2.getProperty(0).toString();
			System.out.println("Swaping Player-Respopnse-" + strResult);
			// The shared item list is cleared before the reply is examined, whatever the outcome.
			Util.itemlist1 = null;
			System.gc();
			if(strResult.contains("OK")){
				// The dialog shows the text after the first '~'. For example, "OK~Player swapped"
				// shows "Player swapped". An "OK" reply without '~' throws at splitok[1] after
				// swaped is already true, and the catch prints it.
				final String[] splitok=strResult.split("~");
				FinalSwapPlayersNewScreen.swaped = true;
				// The dialog is built and shown on the calling thread, while the other branches
				// post their toasts through runOnUiThread.
				new AlertDialog.Builder(con).setMessage(splitok[1]).setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {
						
						// Confirming the dialog opens ViewPagerStyle1Activity from con.
						Intent in = new Intent(con,ViewPagerStyle1Activity.class);
						con.startActivity(in);
					}
				}).show();
			}
			else if(strResult.equals("false"))
			{
				((Activity)con).runOnUiThread(new Runnable() {
		             public void run()	
					{
						// An exact "false" reply shows a generic toast and leaves swaped
						// unchanged.
						Toast toast=Toast.makeText(con,"There is some system problem. Please try after some time", Toast.LENGTH_SHORT);
						toast.show();
					}
				});
			}
			else
			{
				((Activity)con).runOnUiThread(new Runnable() {
		             public void run() {
					// Any other reply is shown verbatim as a long toast, and the swap is marked as
					// not done.
					Toast toast=Toast.makeText(con,strResult, Toast.LENGTH_LONG);
					toast.show();}
				});
			
				FinalSwapPlayersNewScreen.swaped = false;
			}	
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void First(String data) {
		this.data = data;
	}

	/**
	 * After parsing with RSSParser, readListPO runs with the stored MatchID and USERID, each
	 * defaulting to 0.
	 */
	public void retrieveDirect(final String readString,	ArrayList<RSSItem> itemList) {

		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();

			RSSParser theRssHandler = new RSSParser(con, itemList);

			xmlR.setContentHandler(theRssHandler);
			InputSource is = new InputSource(new StringReader(readString));
			xmlR.parse(is);
			
			theRssHandler.readListPO(settings.getInt("MatchID", 0),settings.getInt("USERID", 0));
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
