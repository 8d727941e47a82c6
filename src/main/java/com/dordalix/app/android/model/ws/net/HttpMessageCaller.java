package com.dordalix.app.android.model.ws.net;

import com.dordalix.app.android.model.ws.net.parser.StrategyParser;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;

/**
 * Structed messageResponse from string given with implementatio of strategy
 * parser.
 * 
 * @see MessageResponse
 * 
 * 
 */
public class HttpMessageCaller implements Runnable {

	/**
	 * These fields are read only by run().
	 */
	private String mUrl;

	private List<NameValuePair> mParams = null;

	private List<NameValuePair> mHeaders = null;

	HttpCaller mHttpCaller;

	public HttpMessageCaller(HttpCaller httpCaller) {
		mHttpCaller = httpCaller;
	}

	/**
	 * Create factory method with method id via http
	 * 
	 * @param methode
	 * @return instance of http message caller
	 */
	public static HttpMessageCaller factory(int methode) {
		return new HttpMessageCaller(HttpCaller.factory(methode));
	}

	public HttpMessageCaller setUrl(String url) {
		this.mUrl = url;
		return this;
	}

	public HttpMessageCaller setHeaders(List<NameValuePair> headers) {
		this.mHeaders = headers;
		return this;
	}

	public HttpMessageCaller setParams(List<NameValuePair> params) {
		this.mParams = params;
		return this;
	}

	/**
	 * Make http call synchronised responses
	 * 
	 * @param url
	 * @param params
	 * @return MessageResponse with response from the invocation
	 */
	public MessageResponse execute(String url, List<NameValuePair> params) {
		// Sends no headers, so entries such as those in API.sHeaders are not sent.
		return execute(url, null, params);
	}

	/**
	 * Make http call synchronised responses
	 * 
	 * @param url
	 * @param headers
	 * 
	 * @param params
	 * @return MessageResponse with response from the invocation
	 */
	public MessageResponse execute(String url, List<NameValuePair> headers,
			List<NameValuePair> params) {
		// I/O failures never escape: they become an error response carrying the exception message.
		// A null url's IllegalArgumentException is not caught and propagates. Parsing runs only
		// when a response was received.
		MessageResponse messageResponse;
		try {
			HttpResponse httpResponse = mHttpCaller.execute(url,headers, params);
			messageResponse = new MessageResponse(httpResponse);
			messageResponse.setUrl(url);

			// PARSER DATA
			StrategyParser.getParser(messageResponse).parse();

		} catch (ClientProtocolException e) {
			messageResponse = MessageResponse.buildMessage(e.getMessage());
		} catch (IOException e) {
			messageResponse = MessageResponse.buildMessage(e.getMessage());
		}
		return messageResponse;
	}

	@Override
	public void run() {
		// The MessageResponse is discarded.
		execute(mUrl, mHeaders, mParams);
	}

}
