/*
 * Fetches league invitation details for the current user from the GoFetchInvitDetails SOAP service
 * and loads the XML reply through RSSParser. The constructor picks the user id and reads the
 * invite ids and an update marker from the "GOPLAY" preferences, then calls the service on the
 * current thread. Only replies containing "<Root>" go to First. First trims and parses on a
 * background thread, then calls readListL, readListLR, readListLI and readListRI in that order.
 */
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

public class WebServiceFetchInvitDetails {
	public static int UserId=0;
	public SharedPreferences settings;
	/**
	 * settings reads the "SGoPlay" preferences for the user id, and settings1 reads "GOPLAY" for
	 * the invite ids and update marker.
	 */
	public SharedPreferences settings1;
	String data;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = Util.serverlink;
    private final String SOAP_ACTION = "http://tempuri.org/GoFetchInvitDetails";
    private final String METHOD_NAME = "GoFetchInvitDetails";
    String ID="";
    /**
     * strResult is static, so it holds the most recent reply across all instances.
     */
    static String strResult="";
    Context con;
    public WebServiceFetchInvitDetails()
    {
    	Util.itemlist1 = new ArrayList<RSSItem>();
    	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    	con = ViewPagerStyle1Activity.con;
    	settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
    	settings1 = con.getSharedPreferences("GOPLAY", Context.MODE_PRIVATE);
    	System.out.println("WebServiceLogin.UserId"+WebServiceLogin.UserId);
    	System.out.println("settings.getInt("+settings.getInt("USERID", 0));
    	System.out.println("settings1.getInt("+settings1.getInt("USERID", 0));
    	PropertyInfo UserId1 = new PropertyInfo();
    	UserId1.setName("UserId");
    	// WebServiceLogin.UserId takes priority. When it is 0, the stored USERID (default 0) is
    	// sent, and the static UserId mirrors whichever value is used.
    	if(WebServiceLogin.UserId==0)
    	{
    		UserId=settings.getInt("USERID",0);
    		UserId1.setValue(settings.getInt("USERID", 0));
    	}
    	else
    	{
    		UserId=WebServiceLogin.UserId;
        	UserId1.setValue(WebServiceLogin.UserId);
    	}
    	UserId1.setType(Integer.class);
        request.addProperty(UserId1);
        
        PropertyInfo LeagueInvitId = new PropertyInfo();
    	LeagueInvitId.setName("LeagueInvitId");
    	// Both invite ids are stored as strings and default to "0". They are sent with Integer
    	// type.
    	LeagueInvitId.setValue(settings1.getString("LeagueInviteId","0"));
    	LeagueInvitId.setType(Integer.class);
        request.addProperty(LeagueInvitId);
        
        PropertyInfo RecLeagueInvitId = new PropertyInfo();
        RecLeagueInvitId.setName("RecLeagueInvitId");
        RecLeagueInvitId.setValue(settings1.getString("RecLeagueInvitId", "0"));
        RecLeagueInvitId.setType(Integer.class);
        request.addProperty(RecLeagueInvitId);
        
        PropertyInfo UpdateUpto = new PropertyInfo();
        UpdateUpto.setName("UpdateUpto");
        // When no marker has been stored, a fixed default string is sent.
        UpdateUpto.setValue(settings1.getString("UpdateUpto", "01/01/2013"));
        UpdateUpto.setType(String.class);
        request.addProperty(UpdateUpto);
           		
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	envelope.dotNet = true;
    	System.out.println("WebServiceFetchInvitDetails Req:"+request);
        envelope.setOutputSoapObject(request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,12000);       
        try 
        { 
        	// The call blocks the constructing thread for up to 12000 ms. Any exception, including
        	// a null bodyIn, is printed and ends processing.
        	androidHttpTransport.call(SOAP_ACTION, envelope);
        	SoapObject response = (SoapObject)envelope.bodyIn;
        	 strResult = response.getProperty(0).toString();
        	 System.out.println("WebServiceFetchInvitDetails Response:"+strResult);
        	 
        	 // Replies without "<Root>" other than an exact "false" are ignored without any
        	 // message.
        	 if(strResult.contains("<Root>"))
        	 {
        		 First(strResult);
					System.gc();
        	 }
        	 else if(strResult.equals("false"))
     		{
     			((Activity) con).runOnUiThread(new Runnable() {
     		         public void run() {
     				Toast.makeText(con, "There is some system problem. Please try after some time", Toast.LENGTH_SHORT).show();
     		         }
     		});
     		}
        }
        catch (Exception e) 
        {
        	e.printStackTrace();
			
		} 
       
    }
    /**
     * The reply is stored in the data field and processed on a new thread, so the constructor
     * returns before parsing finishes. Text without '<' throws in that thread.
     */
    private void First(String data1)
	{
		data = data1;
		new Thread() 
		{
	      public void run() 
	      {		 
		     data = data.substring(data.indexOf("<"));
             retrieveDirect(data,Util.itemlist1);        		 
	    }
		}.start();

	}

	public void retrieveDirect(final String readString, ArrayList<RSSItem> itemList)
	{  	   

		try 
		{
            SAXParserFactory saxPF = SAXParserFactory.newInstance();
            SAXParser saxP = saxPF.newSAXParser();
            XMLReader xmlR = saxP.getXMLReader();
            
            RSSParser theRssHandler = new RSSParser(con,itemList);
            
            xmlR.setContentHandler(theRssHandler); 
			InputSource is = new InputSource(new StringReader(readString));
			xmlR.parse(is);
			// The four read calls run after the whole document has been parsed into itemList, in
			// this fixed order.
			theRssHandler.readListL();
			theRssHandler.readListLR();
			theRssHandler.readListLI();
			theRssHandler.readListRI();
			
		} 
		catch (Exception e) 
		{
			// Parse or read errors are printed only, so later reads in the sequence are skipped.
			e.printStackTrace();
		} 
	}

 
}
