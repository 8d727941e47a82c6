/*
 * Base AsyncTask for web-service requests: subclasses do the network work in doTaskInBackground on
 * a worker thread, while the start and the finish of each request are posted to an
 * AbsApiResponseHandler from the UI thread.
 */
package com.dordalix.app.android.model.ws.net;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Message;

import com.dordalix.app.android.model.ws.net.handler.AbsApiResponseHandler;

import java.lang.ref.WeakReference;

public abstract class AbsAsyncTaskRequest extends
		AsyncTask<Object, Void, MessageResponse> {

	AbsApiResponseHandler mHandler;

	/**
	 * Held weakly so a running request does not keep the Context alive; getContext returns null
	 * once it has been collected.
	 */
	WeakReference<Context> mWeakContext;

	protected HttpMessageCaller mHttpMessageCaller;

	public AbsAsyncTaskRequest(Context context,
			HttpMessageCaller httpMessageCaller, AbsApiResponseHandler handler) {
		mWeakContext = new WeakReference<Context>(context);
		mHandler = handler;
		mHttpMessageCaller = httpMessageCaller;
	}

	@Override
	protected void onPreExecute() {
		if (mHandler != null) // signal sync started
			mHandler.sendEmptyMessage(AbsApiResponseHandler.CODE_REQUEST_START);
	}

	@Override
	protected MessageResponse doInBackground(Object... params) {
		return doTaskInBackground(params);
	}

	@Override
	protected void onPostExecute(MessageResponse result) {
		// With a null handler the result is dropped; otherwise it travels as the message's object
		// with CODE_REQUEST_FINISH.
		if (mHandler != null) {
			// signal to the handler that sync is completed
			Message message = mHandler.obtainMessageHandler(
					AbsApiResponseHandler.CODE_REQUEST_FINISH, 0, 0, result);
			mHandler.sendMessage(message);
		}
	}

	public abstract MessageResponse doTaskInBackground(Object... params);

	public Context getContext() {

		return mWeakContext.get();

	}

}
