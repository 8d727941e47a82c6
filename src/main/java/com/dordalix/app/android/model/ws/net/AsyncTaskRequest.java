/*
 * Runs one HttpMessageCaller call off the UI thread, taking the URL, header list and parameter
 * list from the arguments given to execute.
 */
package com.dordalix.app.android.model.ws.net;

import android.content.Context;

import com.dordalix.app.android.model.ws.net.handler.AbsApiResponseHandler;

import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.NameValuePair;

public class AsyncTaskRequest extends AbsAsyncTaskRequest {

	AsyncTaskRequest next;
	AbsApiResponseHandler mHandler;
	WeakReference<Context> mWeakContext;

    HttpMessageCaller mHttpMessageCaller;
	
	public AsyncTaskRequest(Context context, HttpMessageCaller httpMessageCaller,
			AbsApiResponseHandler handler) {
		super(context, httpMessageCaller, handler);

        // doTaskInBackground reads this subclass field, so it has to be set here as well as in the
        // superclass.
        mHttpMessageCaller=httpMessageCaller;
	}	

	@Override
	public MessageResponse doTaskInBackground(Object... params) {
		
		// Arguments are read by position, so callers must pass exactly URL, headers, params; the
		// params entry may be null for a GET.
		String url = (String) params[0];
		List<NameValuePair> headers = (List<NameValuePair>) params[1];
		List<NameValuePair> httpParams = (List<NameValuePair>) params[2];
        // HttpMessageCaller catches protocol and I/O failures and returns them inside the
        // MessageResponse, so errors come back as a result rather than an exception.
        MessageResponse message = mHttpMessageCaller.execute(url, headers,  httpParams);
		
		return message;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
}
