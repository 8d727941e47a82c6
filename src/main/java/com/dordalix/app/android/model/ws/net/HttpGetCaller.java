/*
 * Builds a GET whose parameters go into the query string and whose headers are copied over; a null
 * URL throws IllegalArgumentException.
 */
package com.dordalix.app.android.model.ws.net;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpGetCaller implements Callable {

	@Override
	public HttpUriRequest doRequest(String url, List<NameValuePair> headers,
			List<NameValuePair> params) {
		if (url == null) {
			throw new IllegalArgumentException("you must pass a valid url");
		}

		// A URL ending in tests with param q set to "a b" becomes one ending in tests?q=a+b; null
		// or empty params leave the URL unchanged.
		HttpGet get = new HttpGet(UtilsNetwork.convertToGetParams(url, params));
		if (headers != null) {
			for (NameValuePair header : headers) {
				get.setHeader(header.getName(), header.getValue());
			}
			return get;
		}
		return get;
	}
}
