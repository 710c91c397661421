/*
 * Stand-in for the ksoap2 library (see org.ksoap2.SoapEnvelope): the request going out and the
 * reply that HttpTransportSE.call leaves in bodyIn.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;

public class SoapSerializationEnvelope extends SoapEnvelope {

	/** When set, the parameters are written in the method's namespace, as ASMX services want. */
	public boolean dotNet;

	/** The reply's method element, a SoapObject whose properties are its child elements' texts. */
	public Object bodyIn;

	public Object bodyOut;

	/** The version is always SOAP 1.1 (SoapEnvelope.VER11), the only one the app asks for. */
	public SoapSerializationEnvelope(int version) {
	}

	public void setOutputSoapObject(SoapObject request) {
		bodyOut = request;
	}
}
