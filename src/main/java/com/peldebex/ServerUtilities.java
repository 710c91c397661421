package com.peldebex;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sends the device's GCM registration id to the game server through RegisterDevice.
 */
public final class ServerUtilities {

	private ServerUtilities() {
	}

	/**
	 * Sends the registration id with the device's IMEI. Returns whether the server took it, and
	 * then marks the device as registered on the server.
	 */
	static boolean register(Context context, String regId) {
		SoapObject request = new SoapObject("http://tempuri.org/", "RegisterDevice");
		PropertyInfo token = new PropertyInfo();
		token.setName("DeviceToken");
		token.setValue(regId);
		token.setType(String.class);
		request.addProperty(token);
		PropertyInfo imei = new PropertyInfo();
		imei.setName("IMEI");
		imei.setValue(context.getSharedPreferences(SplashScreen.PREFS_NAME, Context.MODE_PRIVATE).getString("IMEI", ""));
		imei.setType(String.class);
		request.addProperty(imei);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(request);
		try {
			new HttpTransportSE(Util.serverlink, 12000).call("http://tempuri.org/RegisterDevice", envelope);
			String strResult = ((SoapObject) envelope.bodyIn).getProperty(0).toString();
			System.out.println("RegisterDevice response" + strResult);
			if (strResult.equals("OK")) {
				GCMRegistrar.setRegisteredOnServer(context, true);
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
}
