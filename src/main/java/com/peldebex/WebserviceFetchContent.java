/*
 * Requests content from FetchContentWRegFrom during construction, sending the ContentId stored in
 * "SGoPlay" preferences and the fixed RegisterFrom value "ATAND". A reply containing "NoNewData"
 * stores its third "~"-separated field under "AndriodVer". A reply of "false" shows a toast. Any
 * other reply is parsed synchronously with RSSParser2 and handed to readListC, and then
 * Util.itemlist1 is cleared. An exception from the call, the reply handling or First sets
 * SplashScreen.exceptionflag and stores "1.3" under "AndriodVer". That flag also makes
 * retrieveDirect skip readListC.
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

public class WebserviceFetchContent {

    private final String NAMESPACE = "http://tempuri.org/";
    private final String URL = Util.serverlink;
    private final String SOAP_ACTION = "http://tempuri.org/FetchContentWRegFrom";
    private final String METHOD_NAME = "FetchContentWRegFrom";
    String data;
    String ID = "";
    Context con;

    public WebserviceFetchContent() {
        con = SplashScreen.con;
        // Preferences are read before the try block, so a null SplashScreen.con throws out of the
        // constructor.
        SharedPreferences settings = con.getSharedPreferences("SGoPlay", Context.MODE_PRIVATE);
        Util.itemlist1 = new ArrayList<RSSItem>();
        SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

        PropertyInfo ContentId = new PropertyInfo();
        ContentId.setName("ContentId");
        // A missing "ContentId" key sends 0.
        ContentId.setValue(settings.getInt("ContentId", 0));
        ContentId.setType(Integer.class);
        request.addProperty(ContentId);

        PropertyInfo RegisterFrom = new PropertyInfo();
        RegisterFrom.setName("RegisterFrom");
        RegisterFrom.setValue("ATAND");
        RegisterFrom.setType(String.class);
        request.addProperty(RegisterFrom);

        try {


            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.dotNet = true;
            envelope.setOutputSoapObject(request);
            System.out.println("Content request" + request);
            HttpTransportSE androidHttpTransport = new HttpTransportSE(URL,
                    12000);
            androidHttpTransport.call(SOAP_ACTION, envelope);
            SoapObject s = (SoapObject) envelope.bodyIn;
            String response = s.getProperty(0).toString();
            System.out.println("Content response" + response);
            // Tested first, by contains. Given "NoNewData~a~1.5 ", the split yields ["NoNewData",
            // "a", "1.5 "], and "1.5" is stored. A reply with fewer than three fields throws
            // inside the inner try, and no version is written.
            if (response.contains("NoNewData")) {

                try {
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("AndriodVer",
                            response.split("~")[2].trim());
                    editor.commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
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
                // Here First parses on this same thread, so readListC has finished before the
                // shared list is set to null on the next line.
                First(response);
                Util.itemlist1 = null;
                System.gc();

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Marks the failure for SplashScreen and for retrieveDirect's check; nothing in this
            // class resets it to false.
            SplashScreen.exceptionflag = true;
            try {
                SharedPreferences.Editor editor = settings.edit();
                // Stores "1.3" as the fallback version whenever the request or its handling fails.
                editor.putString("AndriodVer", "1.3");
                editor.commit();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


    }

    /**
     * Cuts the reply to start at its first "<". If there is none, substring(-1) throws, and that
     * exception reaches the constructor's catch, setting exceptionflag.
     */
    private void First(String response) {

        data = response;
        data = data.substring(data.indexOf("<"));
        retrieveDirect(data, Util.itemlist1);

    }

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
            // RSSParser2 fills itemArray while it receives the SAX events from the reply.
            RSSParser2 theRssHandler = new RSSParser2(con, itemArray);
            xmlreade.setContentHandler(theRssHandler);
            InputSource is = new InputSource(new StringReader(result));
            xmlreade.parse(is);
            // readListC runs only while exceptionflag is false, so a flag set by an earlier
            // failure also blocks later parses.
            if (!SplashScreen.exceptionflag) {
                theRssHandler.readListC();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
