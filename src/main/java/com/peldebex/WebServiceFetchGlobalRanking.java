/*
 * Fetches the global ranking for the stored user from the FetchGlobalRanking SOAP service and
 * feeds the XML reply to RSSParser2. The constructor calls the service on the current thread. A
 * "false" reply shows a toast; any other reply goes to First, which ignores "NoNewData" and
 * otherwise trims to the XML and calls retrieveDirect. retrieveDirect parses synchronously and
 * then runs readListG(0) on a background thread. Call or parse failures set
 * Layoutfour.leaguestandinguploadingflag to true.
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

public class WebServiceFetchGlobalRanking {
	String data;
	public SharedPreferences settings;
	private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = Util.serverlink;
    private final String SOAP_ACTION = "http://tempuri.org/FetchGlobalRanking";
    private final String METHOD_NAME = "FetchGlobalRanking";
    String ID="";
	Context con;
  public WebServiceFetchGlobalRanking()
    {
	   Util.itemlist1 = new ArrayList<RSSItem>();
	    
	    SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		// The context comes from ViewPagerStyle1Activity.con and must be an Activity for the toast
		// branch.
		con = ViewPagerStyle1Activity.con; 
		 settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
		 PropertyInfo UserId = new PropertyInfo();
			UserId.setName("UserId");
			// The user id comes only from the "SGoPlay" preferences, with 0 when it is missing.
			UserId.setValue(settings.getInt("USERID", 0));
			UserId.setType(Integer.class);
			request.addProperty(UserId);
			
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
	    	envelope.dotNet=true;
	    	System.out.println("League Standing FetchGlobalRanking"+request);
	    	envelope.setOutputSoapObject(request);
	    	HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,12000); 
	    	String strResult="";
	        try 
	        {
	        	// The call blocks the constructing thread for up to 12000 ms.
	        	androidHttpTransport.call(SOAP_ACTION, envelope);
	        	SoapObject response = (SoapObject)envelope.bodyIn;
		        strResult = response.getProperty(0).toString();
		        System.out.println("League Standing response FetchGlobalRanking"+strResult);
		        if(strResult.equals("false"))
		        {
		        	((Activity) con).runOnUiThread(new Runnable() 
		        			{
		        					public void run() 
		        					{
		        						Toast.makeText(con, "There is some system problem. Please try after some time", Toast.LENGTH_SHORT).show();  
		        					}
		        			});
		        }
		        else
		        {
		        	First(strResult);
					  System.gc();
		        }
			} catch (Exception e) 
			{
				// Any failure in the call, the reply handling or the trimming in First lands here
				// and sets the league-standing flag.
				Layoutfour.leaguestandinguploadingflag = true;
			e.printStackTrace();
			}
    }
    private void First(String data1)
	{
		data = data1;
		// The reply is trimmed first, so "NoNewData" with surrounding whitespace still matches.
		// That case only posts an empty runnable.
		if(data.trim().equals("NoNewData")){
			((Activity) con).runOnUiThread(new Runnable() 
 		    {
 		         public void run() 
 		         {
 		        	// nothing to show when there is no new data
 		         }
 		    });
		
		 }else{
	 	// Any text before the first '<' is dropped. A reply with no '<' throws here, and the
	 	// constructor's catch handles it.
	 	data = data.substring(data.indexOf("<"));
	 	// The WebServiceFetchLeagueStanding flag is set before parsing starts, so it is true even
	 	// if parsing then fails.
	 	WebServiceFetchLeagueStanding.WebServiceFetchLeagueStanding=true;
		retrieveDirect(data,Util.itemlist1);		 
		 }
	}
	public void retrieveDirect(final String readString, ArrayList<RSSItem> itemList)
	{  	   

		try 
		{
            SAXParserFactory saxPF = SAXParserFactory.newInstance();
            SAXParser saxP = saxPF.newSAXParser();
            XMLReader xmlR = saxP.getXMLReader();
            
            final RSSParser2 theRssHandler = new RSSParser2(con,itemList);
            
            xmlR.setContentHandler(theRssHandler); 
			InputSource is = new InputSource(new StringReader(readString));
			xmlR.parse(is);
			
			  // Parsing has finished by this point, so readListG(0) sees the filled list. Its
			  // errors are only printed in the worker thread.
			  new Thread() {
					public void run() {
						
						try{
						theRssHandler.readListG(0);
						}catch(Exception e){
							e.printStackTrace();
						}
				    }
					}.start();	
		} 
		catch (Exception e) 
		{
			// Parser setup or parse errors set the same flag as a failed call.
			Layoutfour.leaguestandinguploadingflag = true;
			e.printStackTrace();
		} 
	}
}
