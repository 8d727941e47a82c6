/*
 * Builds the HTTP request for a URL, header list and parameter list; implemented by HttpGetCaller
 * and HttpPostCaller.
 */
package com.dordalix.app.android.model.ws.net;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpUriRequest;

public interface Callable {
	public HttpUriRequest doRequest(String url, List<NameValuePair> headers, List<NameValuePair> params);
}
