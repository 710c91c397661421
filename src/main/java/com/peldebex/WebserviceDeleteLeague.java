/*
 * Sends a GODeleteLeague SOAP request from the constructor, with the logged-in user id and the
 * league id stored under "LeagueID". The outcome is reported through the static
 * CreateEditLeague.deleteleagueflag. A reply containing "OK" sets the flag true, and any reply
 * other than "false" sets it false. A "false" reply shows a toast and leaves the flag as it was,
 * and so does an exception. The call is synchronous, so callers read the flag once the constructor
 * returns. First and retrieveDirect parse an XML reply into Util.itemlist1 with RSSParser.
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
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

	public class WebserviceDeleteLeague {
		 private final String NAMESPACE = "http://tempuri.org/";
		    private final String URL = Util.serverlink;
		    private final String SOAP_ACTION = "http://tempuri.org/GODeleteLeague";
		    private final String METHOD_NAME = "GODeleteLeague";
		    public static final String PREFS_NAME = "GOPLAY";
		    String data;
		    String ID = "";
		    /**
		     * Static and shared by all instances; each call overwrites it with the latest reply
		     * text.
		     */
		    static String strResult = "";
		    Context con;
		    public static int UserId;
		    public SharedPreferences settings;

		    public WebserviceDeleteLeague() {
		       
		        Util.itemlist1 = new ArrayList<RSSItem>();
		        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		        // The context is used at once for the preferences, outside the try block. A null
		        // CreateEditLeague.conn therefore throws out of the constructor instead of being
		        // caught below.
		        con = CreateEditLeague.conn;
		        // The league id is read from the "SGoPlay" preferences file, not the file named by
		        // PREFS_NAME.
		        settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);

		        // This local shadows the static field UserId; the value sent comes from
		        // WebServiceLogin.UserId.
		        PropertyInfo UserId = new PropertyInfo();
		        UserId.setName("UserId");
		        UserId.setValue(WebServiceLogin.UserId);
		        UserId.setType(Integer.class);
		        request.addProperty(UserId);
		        
		        PropertyInfo LeagueId = new PropertyInfo();
		        LeagueId.setName("LeagueId");
		        // If no "LeagueID" has been stored, 0 is sent as the league id.
		        LeagueId.setValue(settings.getInt("LeagueID", 0));
		        LeagueId.setType(Integer.class);
		        request.addProperty(LeagueId);
		        

		        // Builds a SOAP 1.1 envelope in ksoap2's .NET mode, with a 12-second HTTP timeout.
		        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
		                SoapEnvelope.VER11);
		        envelope.dotNet = true;
		        envelope.setOutputSoapObject(request);
		        HttpTransportSE androidHttpTransport = new
		        HttpTransportSE(URL, 12000);
		        try {
		            androidHttpTransport.call(SOAP_ACTION, envelope);
		            SoapObject s = (SoapObject) envelope.bodyIn;
		            // If bodyIn is not a SoapObject, the cast throws, and the exception goes to
		            // the catch below.
		            strResult = s.getProperty(0).toString();
		                 
		            // Any reply containing "OK" counts as success; this is tested before the exact
		            // "false" match.
		            if(strResult.contains("OK"))
		            {
		            	CreateEditLeague.deleteleagueflag = true;
		            	Util.itemlist1=null;
		        		System.gc();              	
		            }	 
		            
		            else if(strResult.equals("false")){    ////////////////////Called when XML response is False
		            	((Activity) con).runOnUiThread(new Runnable() { 

		    				@Override
		    				public void run() { 
		    					Toast.makeText(

		    							con,
		    							"There is some system problem. Please try after some time",  
		    							Toast.LENGTH_SHORT).show( );

		    				}
		    		    });
		            }
		            else
		            {
		            	// Any other reply text marks the delete as failed, without telling the
		            	// user.
		            	CreateEditLeague.deleteleagueflag = false;
		            }
		         
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		       
		       

		    }

		    /**
		     * Stores the reply, then on a new thread trims it to start at the first "<" and parses
		     * it into Util.itemlist1. A reply with no "<" makes substring(-1) throw on that
		     * thread.
		     */
		    private void First(String response) {
		        data = response;

		            new Thread() {
		                public void run() {
		                	data = data.substring(data.indexOf("<"));
		                    retrieveDirect(data, Util.itemlist1);
		                   
		                }
		            }.start();
			            
		        }
		    

		    /**
		     * Runs a SAX parse of result with RSSParser filling itemArray. readListLI is called
		     * only after the parse completes, and errors are printed only.
		     */
		    public void retrieveDirect(String result, ArrayList<RSSItem> itemArray) {
		        try {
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
		            RSSParser theRssHandler = new RSSParser(con, itemArray);
		            xmlreade.setContentHandler(theRssHandler);
		            InputSource is = new InputSource(new StringReader(result));
		            xmlreade.parse(is);
		            theRssHandler.readListLI();

		        } catch (Exception e) {
		            e.printStackTrace();
		
		        }
		    }


}
