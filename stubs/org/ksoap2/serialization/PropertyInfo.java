/*
 * Stand-in for the ksoap2 library (see org.ksoap2.SoapEnvelope): one named request parameter.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

	String name;
	Object value;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	/** The declared type (a Class); the value is sent as its text whatever the type. */
	public void setType(Object type) {
	}
}
