/*
 * Sends the rule list and scores of a newly created league to the DefineLeagueRulesWARule SOAP
 * service, then mirrors those rules into the local EL_LEAGUE_RULE_TBL table. The constructor does
 * all the work. It reads its inputs from static fields of CreateNewLeague and WebServiceLogin,
 * makes the blocking call on the caller's thread, and hands the reply to a worker thread. On an
 * "OK" reply, that thread removes the league's local rows and inserts one row per rule. First and
 * retrieveDirect are separate helpers: one trims text to its first '<', the other parses XML with
 * RSSParser.
 */
package com.peldebex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.Toast;

import com.varma.samples.rssreader.data.RSSItem;
import com.varma.samples.rssreader.xmlparser.RSSParser;

import java.io.IOException;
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
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceDefineLeagueRulesWARule {
	public static final String PREFS_NAME = "GOPLAY";
	String data;
	public static int UserId=0;
	public SharedPreferences settings;
    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = Util.serverlink;
    private final String SOAP_ACTION = "http://tempuri.org/DefineLeagueRulesWARule";
    private final String METHOD_NAME = "DefineLeagueRulesWARule";
    String ID="";
    String strResult="";
  Context con;
  boolean toast=false;
    /**
     * Every input comes from statics: CreateNewLeague.CompleteRuleID, CompleteRuleScores,
     * NewLeagueID, togglestatus and conn, plus WebServiceLogin.UserId. They must be set before
     * construction. The call waits up to 12000 ms.
     */
    public WebServiceDefineLeagueRulesWARule()
    {
    	Util.itemlist1 = new ArrayList<RSSItem>();
    	SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
    	con = CreateNewLeague.conn; 
    	
    	PropertyInfo RuleIdList = new PropertyInfo();
    	RuleIdList.setName("RuleIdList");
    	RuleIdList.setValue(CreateNewLeague.CompleteRuleID);
    	RuleIdList.setType(String.class);
        request.addProperty(RuleIdList);
        
        PropertyInfo RuleScores = new PropertyInfo();
        RuleScores.setName("RuleScores");
        RuleScores.setValue(CreateNewLeague.CompleteRuleScores);
        RuleScores.setType(String.class);
        request.addProperty(RuleScores);
        
    	PropertyInfo UserId = new PropertyInfo();
    	UserId.setName("UserId");
    	UserId.setValue(WebServiceLogin.UserId);
    	UserId.setType(Integer.class);
        request.addProperty(UserId);
        
        PropertyInfo LeagueId = new PropertyInfo();
        LeagueId.setName("LeagueId");
        LeagueId.setValue(CreateNewLeague.NewLeagueID);
        LeagueId.setType(Integer.class);
        request.addProperty(LeagueId);
        
    	PropertyInfo AddRule = new PropertyInfo();
        AddRule.setName("AddRule");
        AddRule.setValue(CreateNewLeague.togglestatus);
        AddRule.setType(Integer.class);
        request.addProperty(AddRule);
        
    	SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
    	envelope.dotNet=true;
    	envelope.setOutputSoapObject(request);
    	   		
        System.out.println("WebServiceCreateLeagueRule==Rq=="+request);
        HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,12000);
        
        try 
        {
        	// Transport or XML errors are only printed and execution continues, so the reply is
        	// read from whatever bodyIn holds afterwards.
        	androidHttpTransport.call(SOAP_ACTION, envelope);
        } 
        catch (IOException e1) 
        {
			e1.printStackTrace();
		} 
        catch (XmlPullParserException e1) 
        {
			e1.printStackTrace();
		}
        SoapObject response = (SoapObject)envelope.bodyIn;
        try{
		        // The reply is handled on a new thread. The constructor does not join it and only
		        // sleeps 100 ms in the finally block, so database writes may finish after the
		        // constructor returns.
		        new Thread() {
				      public void run() {	
				    	  
				    	// A null reply becomes an empty string, which falls through to the last
				    	// branch and leaves toast false.
				    	strResult = response == null ? "" : response.getProperty(0).toString();
				        System.out.println("WebServiceCreateLeagueRule==Response=="+strResult);
				        // This is a substring test, so any reply text containing "OK" takes this
				        // branch.
				        if(strResult.contains("OK"))
				        {
				        	toast=true;
				        	// The shared adapter is reopened if it was closed, because both the
				        	// delete and the inserts go through it.
				        	if(!LayoutOneHM.dbAdapter.getReadableDatabase().isOpen()){
								LayoutOneHM.dbAdapter.openDataBase();
							}
							// The DELETE is issued through the select helper. Its cursor is only
							// checked for rows, and when rows come back the same statement is
							// issued again and the cursor closed.
							String sqlQuery = "DELETE FROM EL_LEAGUE_RULE_TBL where LeagueId='"+CreateNewLeague.NewLeagueID+"'"+"and UserId='"+WebServiceLogin.UserId+"'";
							Cursor cursorr = LayoutOneHM.dbAdapter.selectRecordsFromDB(sqlQuery, null);
							((Activity) con).startManagingCursor(cursorr);
							if (cursorr.getCount() > 0) {
								cursorr.close();
								sqlQuery = "DELETE FROM EL_LEAGUE_RULE_TBL where LeagueId='"+CreateNewLeague.NewLeagueID+"'"+"and UserId='"+WebServiceLogin.UserId+"'";
								Cursor	cursor = LayoutOneHM.dbAdapter.selectRecordsFromDB(sqlQuery, null);
								((Activity) con).startManagingCursor(cursor);		
								cursor.close();
							}
							

						// Both '*' and '~' act as separators because '*' is rewritten to '~'
						// first. For example, "3*5~7" splits into ["3","5","7"].
						String ruleids=CreateNewLeague.CompleteRuleID.replace("*","~");
						String rulepoints=CreateNewLeague.CompleteRuleScores.replace("*","~");

						String[] arr = ruleids.split("~");
						String[] arrpoints= rulepoints.split("~");
						// The loop is bounded by the rule-id count and reads scores at the same
						// index, so the score string needs at least as many parts. For example,
						// ids "1~2" with scores "10~20" insert (1,10) and (2,20).
						int xSize=arr.length;
						for(int x=0;x<xSize;x++)
						{
							
						     ContentValues ConfigValues = new ContentValues();
						     ConfigValues.put("LeagueId", CreateNewLeague.NewLeagueID);
				        	 ConfigValues.put("RuleId", arr[x]);
				        	 ConfigValues.put("Score", arrpoints[x]);
				        	 ConfigValues.put("UserId", WebServiceLogin.UserId);
				        	 System.out.println("Newleague insert"+ConfigValues);
				        	 LayoutOneHM.dbAdapter.insertRecordsInDB("EL_LEAGUE_RULE_TBL", null, ConfigValues);
				    
					}
							
				        }
				        else if(strResult.equals("false"))
						{
							((Activity) con).runOnUiThread(new Runnable() 
				 		    {
				 		         public void run() 
				 		         {
				 		        	// Only an exact "false" reply shows this toast, posted to the
				 		        	// UI thread through con cast to Activity.
				 		        	Toast.makeText(con, "There is some system problem. Please try after some time", Toast.LENGTH_SHORT).show();  
				 		         }
				 		    });
						}
				        else{
				        	toast=false;
				        }
				      }
				    }.start();
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				try{
				// The caller's thread pauses 100 ms before the shared list is cleared.
				Thread.sleep(100);
				}catch(InterruptedException e)
				{
					e.printStackTrace();
				}
				// Util.itemlist1 is left null here, so later users must assign a new list before
				// adding to it.
				Util.itemlist1 = null;
				System.gc();
			 }    
    }
    /**
     * data is stored, then trimmed on a new thread to start at its first '<'. Text without '<'
     * gives substring(-1), which throws in that thread.
     */
    private void First(String data1)
	{
		data = data1;
		new Thread() 
		{
	      public void run() {		 
     	data = data.substring(data.indexOf("<"));
	    }
	}.start();

	}

	/**
	 * readString is parsed with SAX using RSSParser, which receives con and itemList. Any parse
	 * error is printed and swallowed.
	 */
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
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		} 
	}

 
}
