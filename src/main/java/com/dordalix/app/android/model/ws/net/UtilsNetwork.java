package com.dordalix.app.android.model.ws.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;

public class UtilsNetwork {

	/**
	 * Check if the device has network or not
	 * 
	 * @param context
	 *            Activity Context
	 * @return boolean true if network is online
	 */
	public static boolean isNetworkOnline(Context context) {
		// Any exception, such as a null context, results in false.
		boolean isOnline = true;
		try {
			isOnline = false;
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo[] netInfo = cm.getAllNetworkInfo();
			for (NetworkInfo ni : netInfo) {
				if (ni != null && ni.getState() == NetworkInfo.State.CONNECTED) {
					isOnline = true;
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				isOnline = false;
			} catch (Exception ex) {
				e.printStackTrace();
			}
		}
		return isOnline;
	}	
	
	
	/**
	 * Convert http response to string
	 * 
	 * @param response
	 * @return string formated with http response
	 * @throws IOException
	 */
	public static String convertEntityToString(HttpResponse response)
			throws IOException {

		String result = null;
		if (response == null) {
			result = null;
		} else {

			Writer writer = new StringWriter();
			BufferedWriter bufferWriter = new BufferedWriter(writer);

			InputStream in = null;
			// The body is always decoded as UTF-8, whatever charset the response declares.
			final char[] buffer = new char[1024];
			try {
				in = response.getEntity().getContent();
				final Reader bufferReader = new BufferedReader(
						new InputStreamReader(in, "UTF-8"), 1024);
				int n;
				while ((n = bufferReader.read(buffer)) != -1) {
					bufferWriter.write(buffer, 0, n);
				}
			} finally {
				// Closing the buffered writer flushes it into writer. The toString below must come
				// after this or it can miss the last characters.
				bufferWriter.close();
				if (in != null) {
					in.close();
				}
			}

			result = writer.toString();
		}
		return result;
	}

	/**
	 * Convert identified params with url for HTTP GEt call
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	public static String convertToGetParams(final String url,
			final List<NameValuePair> params) {
		String result = url;
		if (params != null && params.size() != 0) {
			StringBuilder sb = new StringBuilder(url); // URL

			// Start the query with "?" unless the url already has one

			if (!url.contains("?")) {
				sb.append("?");
			} else {
				sb.append("&");
			}

			Iterator<NameValuePair> iterator = params.iterator();
			while (iterator.hasNext()) {
				NameValuePair pair = iterator.next();
				String value;
				try {
					// A null value makes URLEncoder.encode throw NullPointerException, which is
					// not caught here.
					value = URLEncoder.encode(pair.getValue(), "UTF-8");
					sb.append(pair.getName() + "=" + value
							+ "&");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

			}

			// Removes the final "&" left by the loop.
			sb.deleteCharAt(sb.length() - 1);// delete trailing separator
			result = sb.toString();
		}
		return result;
	}

	/**
	 * Opens a GET of the url with the app's timeouts; an answer other than 200 is an IOException.
	 */
	public static HttpURLConnection openConnection(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(Constant.SOCKET_TIMEOUT);
		connection.setReadTimeout(Constant.SOCKET_TIMEOUT_PACKETS);
		// getResponseCode sends the request and blocks until the status arrives. On success the
		// caller owns the connection and must disconnect it.
		int status = connection.getResponseCode();
		if (status != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException(url + " answered " + status);
		}
		return connection;
	}

}
