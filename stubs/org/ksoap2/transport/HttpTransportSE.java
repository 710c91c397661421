/*
 * Stand-in for the ksoap2 library (see org.ksoap2.SoapEnvelope): POSTs a SOAP 1.1 envelope to the
 * service URL and reads the reply's method element back into the envelope.
 */
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Unlike ksoap2, which parses a reply into nested SoapObjects and SoapPrimitive values, this stub
 * reads only the first element inside soap:Body and stores each child element's text as a plain
 * String, so a child that holds nested elements fails in nextText. A Fault element becomes an
 * IOException carrying the whole reply text instead of being parsed into a SoapFault.
 */
public class HttpTransportSE {

	static final String SOAP_NS = "http://schemas.xmlsoap.org/soap/envelope/";

	final String url;
	final int timeout;

	public HttpTransportSE(String url) {
		this(url, 20000);
	}

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapSerializationEnvelope envelope)
			throws IOException, XmlPullParserException {
		SoapObject request = (SoapObject) envelope.bodyOut;
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
				.append("<soap:Envelope xmlns:soap=\"").append(SOAP_NS).append("\"><soap:Body>")
				.append('<').append(request.getName()).append(" xmlns=\"")
				.append(escape(request.getNamespace())).append("\">");
		for (int i = 0; i < request.getPropertyCount(); i++) {
			String name = request.getPropertyName(i);
			Object value = request.getProperty(i);
			body.append('<').append(name).append(envelope.dotNet ? "" : " xmlns=\"\"").append('>')
					.append(escape(value == null ? "" : value.toString()))
					.append("</").append(name).append('>');
		}
		body.append("</").append(request.getName()).append("></soap:Body></soap:Envelope>");

		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(timeout);
		connection.setReadTimeout(timeout);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		connection.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
		byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
		try (OutputStream out = connection.getOutputStream()) {
			out.write(bytes);
		}
		int status = connection.getResponseCode();
		InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
		if (in == null) {
			throw new IOException("HTTP " + status + " from " + url);
		}
		String reply = read(in);
		connection.disconnect();
		envelope.bodyIn = parse(reply, status);
	}

	/** The first element inside soap:Body, with each child element's text as a property. */
	static SoapObject parse(String reply, int status) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser parser = factory.newPullParser();
		parser.setInput(new StringReader(reply));
		boolean inBody = false;
		SoapObject result = null;
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if (result != null) {
				result.addProperty(parser.getName(), parser.nextText());
			} else if (inBody) {
				if ("Fault".equals(parser.getName())) {
					throw new IOException("SOAP fault: " + reply);
				}
				result = new SoapObject(parser.getNamespace(), parser.getName());
			} else if ("Body".equals(parser.getName()) && SOAP_NS.equals(parser.getNamespace())) {
				inBody = true;
			}
		}
		if (result == null) {
			throw new IOException("HTTP " + status + ": no SOAP body in reply");
		}
		return result;
	}

	static String read(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[8192];
		for (int n; (n = in.read(chunk)) > 0;) {
			buffer.write(chunk, 0, n);
		}
		in.close();
		return buffer.toString("UTF-8");
	}

	static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
