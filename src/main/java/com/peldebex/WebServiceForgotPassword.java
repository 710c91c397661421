/*
 * Sends a mobile number to the ForgotPassword SOAP operation and passes the raw reply back through
 * the static RegLoginPage.finalstrresponse. The constructor blocks on the HTTP call with a 12000
 * ms timeout, so it has to run off the main thread, as Android rejects network calls there; the
 * failure toast is posted with runOnUiThread on LayoutOneHM.con.
 */
package com.peldebex;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.varma.samples.rssreader.data.RSSItem;

import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class WebServiceForgotPassword {

	private final String NAMESPACE = "http://tempuri.org/";
	private final String URL = Util.serverlink;
	private final String SOAP_ACTION = "http://tempuri.org/ForgotPassword";
	private final String METHOD_NAME = "ForgotPassword";
	Context con;

	public WebServiceForgotPassword(String mobilenum) {
		Util.itemlist1 = new ArrayList<RSSItem>();

		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		con = LayoutOneHM.con;

		PropertyInfo MobileN = new PropertyInfo();
		MobileN.setName("MobileNo");
		MobileN.setValue(mobilenum);
		MobileN.setType(String.class);
		// The number is sent as a string, unchanged.
		request.addProperty(MobileN);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		System.out.println("WebServiceForgotPassword==Request==" + request);

		HttpTransportSE aht = new HttpTransportSE(URL, 12000);

		try {
			aht.call(SOAP_ACTION, envelope);

			final SoapObject obj = (SoapObject) envelope.bodyIn;

			String strResult = obj.getProperty(0).toString();
			System.out.println("WebServiceForgotPassword==Response==" + strResult);
			// Set before the false check, so callers see every reply, including false; when an
			// exception is thrown, this field keeps its earlier value.
			RegLoginPage.finalstrresponse = strResult;

			if (strResult.equals("false")) {
				((Activity) con).runOnUiThread(new Runnable() {
					public void run() {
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
}
