/*
 * Executes HTTP requests with its own DefaultHttpClient, leaving the building of each request to a
 * Callable that factory picks: HttpGetCaller or HttpPostCaller. A request can be described through
 * the fluent setters and sent with the no-argument execute or with run, or passed straight to
 * execute(url, headers, params), which ignores the setter state. BuilderParams collects name-value
 * pairs for the params list.
 */
package com.dordalix.app.android.model.ws.net;

import com.dordalix.app.android.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpCaller implements Runnable {

    private DefaultHttpClient client;

    private static final int TIMEOUT = 60 * 1000;

    private static final int TIMEOUT_SOCKET = 30 * 1000;

    private String mUrl;

    private List<NameValuePair> mParams = null;

    private List<NameValuePair> mHeaders = null;

    private Callable mCallable;

    public HttpCaller(Callable callable) {
        this.mCallable = callable;

        // Sets up the http part of the service.
        HttpParams httpParameters = new BasicHttpParams();
        // Set the timeout in milliseconds until a connection is
        // established.
        HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
        // Set the default socket timeout (SO_TIMEOUT)
        // in milliseconds which is the timeout for waiting for data.
        HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT_SOCKET);
        // Each instance, and so each factory call, owns a new client carrying these timeouts.
        client = new DefaultHttpClient(httpParameters);
    }

    public HttpCaller setUrl(String url) {
        this.mUrl = url;
        return this;
    }

    public HttpCaller setHeaders(List<NameValuePair> headers) {
        this.mHeaders = headers;
        return this;
    }

    public HttpCaller setParams(List<NameValuePair> params) {
        this.mParams = params;
        return this;
    }

    private static HttpCaller get() {
        return new HttpCaller(new HttpGetCaller());
    }

    private static HttpCaller post() {
        return new HttpCaller(new HttpPostCaller());
    }	
	
	/**
	 * Maps R.id.methode_get and R.id.methode_post to a new GET or POST caller; any other id throws
	 * IllegalArgumentException.
	 */
	public static HttpCaller factory(int methode) {
        HttpCaller caller = null;
		switch (methode) {
		case R.id.methode_get:
			caller = get();
			break;
		case R.id.methode_post:
			caller = post();
			break;
	
		default:
			throw new IllegalArgumentException("methode " + methode
					+ " not supported");
		}
		
		return caller;
	}

	/**
	 * Uses the setter fields; the shown Callables throw IllegalArgumentException if no URL was
	 * set.
	 */
	public HttpResponse execute() throws ClientProtocolException,
			IOException {
		return client.execute(mCallable
				.doRequest(mUrl, mHeaders, mParams));
	}
	
	public HttpResponse execute(String url, List<NameValuePair> headers, List<NameValuePair> params) throws ClientProtocolException,
	IOException {
    return client.execute(mCallable
            .doRequest(url, headers, params));
    }

	@Override
	public void run() {
		try {
			// The response is discarded and I/O errors are only printed, so run suits calls whose
			// result nobody reads.
			execute();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Build params for API connection
	 */
	public static class BuilderParams {
		private List<NameValuePair> mParams = new ArrayList<NameValuePair>();
		
		public BuilderParams addParams(String key, String value) {
			mParams.add(new BasicNameValuePair(key,value));
			return this;
		}		
		
		/**
		 * Returns the builder's own list, so later addParams calls also change a list already
		 * returned.
		 */
		public List<NameValuePair> build() {
			return mParams;
		}
		
	}

}
