/*
 * Sends a DeleteInvitation SOAP request from the constructor, passing the logged-in user id from
 * WebServiceLogin.UserId and the invitation id from CreateEditLeague.LeagueInviteIdforDel. The
 * constructor then acts on the first property of the reply. A reply containing "OK" deletes the
 * matching row from the local EL_LEAGUE_INVITATION_TBL table through LayoutOneHM.dbAdapter. A
 * reply of exactly "false" shows a generic toast, and any other reply is shown as a toast. The
 * network call runs synchronously on whichever thread builds the object. The toast and cursor
 * steps cast CreateEditLeague.conn to Activity, so that context has to be set before construction.
 * First and retrieveDirect parse an XML reply into Util.itemlist1 with RSSParser.
 */
package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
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

public class WebserviceDeleteInvitation {
	
	 private final String NAMESPACE = "http://tempuri.org/";
	    private final String URL = Util.serverlink;
	    private final String SOAP_ACTION = "http://tempuri.org/DeleteInvitation";
	    private final String METHOD_NAME = "DeleteInvitation";
	    public static final String PREFS_NAME = "GOPLAY";
	    String data;
	    String ID = "";
	    /**
	     * Static, so every instance shares it; the anonymous Runnable in the last branch reads it
	     * when the UI thread runs it, not when it is posted.
	     */
	    static String strResult = "";
	    Context con;
	    public static int UserId;
	    public SharedPreferences settings;

	    public WebserviceDeleteInvitation() {
	       
	        // Util.itemlist1 is a shared list; it is reset to empty here so that First and
	        // retrieveDirect fill a fresh list.
	        Util.itemlist1 = new ArrayList<RSSItem>();
	        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
	        con = CreateEditLeague.conn;

	        // This local shadows the static field UserId; the value sent comes from
	        // WebServiceLogin.UserId.
	        PropertyInfo UserId = new PropertyInfo();
	        UserId.setName("UserId");
	        UserId.setValue(WebServiceLogin.UserId);
	        UserId.setType(Integer.class);
	        request.addProperty(UserId);
	        
	        PropertyInfo LeagueInvitId = new PropertyInfo();
	        LeagueInvitId.setName("LeagueInvitId");
	        LeagueInvitId.setValue(CreateEditLeague.LeagueInviteIdforDel);
	        LeagueInvitId.setType(Integer.class);
	        request.addProperty(LeagueInvitId);

	        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
	                SoapEnvelope.VER11);
	        // Puts ksoap2 in its .NET mode so that the request elements are written the way a .NET
	        // service expects.
	        envelope.dotNet = true;
	        envelope.setOutputSoapObject(request);
	        // The second argument is the ksoap2 timeout in milliseconds, 12 seconds here.
	        HttpTransportSE androidHttpTransport = new
	        HttpTransportSE(URL, 12000);
	        try {
	            androidHttpTransport.call(SOAP_ACTION, envelope);
	            SoapObject s = (SoapObject) envelope.bodyIn;
	            // If bodyIn is not a SoapObject, the cast fails, and the catch below only prints
	            // the stack trace.
	            strResult = s.getProperty(0).toString();
	                 
	            // This uses contains, so any reply with "OK" in it takes this branch. The check
	            // runs before the exact "false" test.
	            if(strResult.contains("OK"))
	            {
	            	// Opens the database if it was closed, because the statement below needs it
	            	// open.
	            	if (!LayoutOneHM.dbAdapter.getReadableDatabase().isOpen()) {
	                	LayoutOneHM.dbAdapter.openDataBase();
	            	}
					// The DELETE statement goes through selectRecordsFromDB, which returns a
					// Cursor. The id is concatenated in quotes, so an id of 42 gives "... where
					// LeagueInvitId='42'".
					Cursor cursorr = LayoutOneHM.dbAdapter.selectRecordsFromDB("DELETE FROM EL_LEAGUE_INVITATION_TBL where LeagueInvitId='"+CreateEditLeague.LeagueInviteIdforDel+"'", null);
					((Activity) con).startManagingCursor(cursorr);
					// When the first cursor reports any rows, it is closed and the same statement
					// is issued once more, and that cursor is closed straight away.
					if (cursorr.getCount() > 0) {
						cursorr.close();
						Cursor cursor = LayoutOneHM.dbAdapter.selectRecordsFromDB("DELETE FROM EL_LEAGUE_INVITATION_TBL where LeagueInvitId='"+CreateEditLeague.LeagueInviteIdforDel+"'", null);
						((Activity) con).startManagingCursor(cursor);
						cursor.close();
					}
	            	// Drops the shared list and asks the VM for a collection once the delete has
	            	// been handled.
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
	            	((Activity) con).runOnUiThread(new Runnable() {
	            		public void run() {
	            			Toast.makeText(con, ""+strResult, Toast.LENGTH_LONG).show();
	            		}
	            	});
	            }
         
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	       
	       

	    }

	    /**
	     * Keeps the reply in data, then on a new thread drops everything before the first "<" and
	     * parses the rest. For example, "x<r/>" becomes "<r/>". If the reply has no "<",
	     * substring(-1) throws inside run, outside retrieveDirect's catch.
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
	     * Parses result with SAX into itemArray through RSSParser. It then calls readListLI, but
	     * only after the whole document has been parsed. Any failure is only printed.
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
	            // The handler receives the context and the list it fills while the SAX events
	            // arrive.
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
