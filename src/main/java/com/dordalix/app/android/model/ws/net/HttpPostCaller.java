/*
 * Builds a POST to the URL with the headers copied on and the parameters sent as a URL-encoded
 * form body; a null URL throws IllegalArgumentException.
 */
package com.dordalix.app.android.model.ws.net;

import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;

public class HttpPostCaller implements Callable {

	@Override
	public HttpUriRequest doRequest(String url, List<NameValuePair> headers,
			List<NameValuePair> params) {
		if (url == null) {
			throw new IllegalArgumentException("you must pass a valid url");
		}
		HttpPost httppost = null;
		try {
			httppost = new HttpPost(url);
			if (headers != null) {

				for (NameValuePair header : headers) {
					// setHeader replaces an earlier value of the same name, so with duplicate
					// names the last one wins.
					httppost.setHeader(header.getName(), header.getValue());
				}
			}
			httppost.setEntity(new UrlEncodedFormEntity(params));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return httppost;
	}

}
