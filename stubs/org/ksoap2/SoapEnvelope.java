/*
 * Stand-in for the ksoap2 library, which no reachable registry serves: a small SOAP 1.1 client
 * written from this app's calls. This class holds the version constant.
 */
package org.ksoap2;

public class SoapEnvelope {

	/** SOAP 1.1, the only version the app asks for. */
	public static final int VER11 = 110;
}
