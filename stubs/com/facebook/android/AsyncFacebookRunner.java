/*
 * Stand-in for the Facebook sign-in service (see Facebook): GETs a graph path with the access
 * token on a background thread and hands the JSON text to the listener.
 */
package com.facebook.android;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);

		void onIOException(IOException e, Object state);

		void onFileNotFoundException(FileNotFoundException e, Object state);

		void onMalformedURLException(MalformedURLException e, Object state);

		void onFacebookError(FacebookError e, Object state);
	}

	final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			public void run() {
				try {
					String token = facebook.getAccessToken();
					URL url = new URL(Facebook.GRAPH_BASE_URL + graphPath
							+ "?access_token=" + URLEncoder.encode(token == null ? "" : token, "UTF-8"));
					HttpURLConnection connection = (HttpURLConnection) url.openConnection();
					int status = connection.getResponseCode();
					// Unlike the Facebook SDK, which reads the error stream and hands an error
					// reply to onComplete, this stub sends a 404 to onFileNotFoundException and
					// any other 400-or-above reply to onFacebookError.
					if (status == HttpURLConnection.HTTP_NOT_FOUND) {
						throw new FileNotFoundException(url.toString());
					}
					InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] chunk = new byte[8192];
					for (int n; in != null && (n = in.read(chunk)) > 0;) {
						body.write(chunk, 0, n);
					}
					String response = body.toString("UTF-8");
					if (status >= 400) {
						listener.onFacebookError(new FacebookError(response), null);
					} else {
						listener.onComplete(response, null);
					}
				} catch (FileNotFoundException e) {
					listener.onFileNotFoundException(e, null);
				} catch (MalformedURLException e) {
					listener.onMalformedURLException(e, null);
				} catch (IOException e) {
					listener.onIOException(e, null);
				}
			}
		}.start();
	}
}
