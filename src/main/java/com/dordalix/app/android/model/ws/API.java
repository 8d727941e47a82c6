/*
 * Sends this app's web-service calls: registration, reading and editing a user record, and the
 * game list. Every request carries the shared sHeaders. register, getUserInfo and editUserInfo
 * build a GET or POST HttpMessageCaller and hand it to an AsyncTaskRequest with URL, headers and
 * params in that order, so results reach the caller through its AbsApiResponseHandler. getGameList
 * instead runs its request on the calling thread and returns the parsed list.
 */
package com.dordalix.app.android.model.ws;

import android.content.Context;
import android.net.Uri;

import com.dordalix.app.android.R;
import com.dordalix.app.android.model.authentication.Session;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.provider.db.DataBaseAccess;
import com.dordalix.app.android.model.ws.net.AsyncTaskRequest;
import com.dordalix.app.android.model.ws.net.HttpCaller;
import com.dordalix.app.android.model.ws.net.HttpMessageCaller;
import com.dordalix.app.android.model.ws.net.MessageResponse;
import com.dordalix.app.android.model.ws.net.handler.AbsApiResponseHandler;
import com.dordalix.app.android.model.ws.net.parser.StrategyParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

// ----------------------------------------------------------------------------
/**
 * API class use to reach pvp web service
 *
 * 
 */
public class API {

	public static final String TAG = "API";

	/**
	 * The system property "api.url" points the app at another server, such as the stand-in.
	 */
	public static final String URL_BASE = System.getProperty("api.url", "http://www.quizapp.example/");
	public static final String URL_REGISTER = URL_BASE + "/"
			+ "sessions";

	public static final String URL_GAME_LIST = URL_BASE + "tests";

	/**
	 * The trailing slash lets getUserInfo append the user id as the last path segment.
	 */
	public static final String URL_USER_INFO = URL_BASE + "/"
			+ "users" + "/";

	public static final String URL_USER_EDIT_INFO = URL_BASE + "/"
			+ "editusers" + "/";

	/**
	 * One static list, filled once by the static initializer and passed by reference to every
	 * request, so changing it changes the headers of all later calls.
	 */
	static List<NameValuePair> sHeaders = new ArrayList<NameValuePair>();

	static {

		sHeaders.add(new BasicNameValuePair("Accept",
				"application/vnd.quizapp.example;version=1"));

		// The same Authorization value goes with every call, whatever Session is in use.
		sHeaders.add(new BasicNameValuePair("Authorization",
				"Token token=\"YOUR_API_TOKEN\""));

	}

	/**
	 * Login account given user and pass
	 * 
	 * @param context
	 *            App context
	 * @param user
	 * @param pass
	 * @param responseHandler
	 *            Responsehandler to notify results
	 */
	public static void login(Context context, String user, String pass,
			AbsApiResponseHandler responseHandler) {

		throw new UnsupportedOperationException();
	}

	/**
	 * Login with user
	 * 
	 * @param context
	 */
	public static void login(Context context, List<NameValuePair> params,
			AbsApiResponseHandler responseHandler) {
	}

	/**
	 * Register message account
	 * 
	 * @param context
	 * @param userInfo
	 * @param responseHandler
	 */
	public static void register(Context context, String userInfo,
			AbsApiResponseHandler responseHandler) {

		// Registration is a GET, so userInfo is URL-encoded into the query string rather than sent
		// as a body.
		HttpCaller httpCaller = HttpCaller.factory(R.id.methode_get);

		HttpMessageCaller mHttpMessageCaller = new HttpMessageCaller(httpCaller);
		List<NameValuePair> params = new HttpCaller.BuilderParams().addParams(
				"userInfo", userInfo).build();

		// Returns at once; responseHandler is sent a message when the request starts and another
		// when it finishes.
		new AsyncTaskRequest(context, mHttpMessageCaller, responseHandler)
				.execute(URL_REGISTER, sHeaders, params);
	}

	/**
	 * Get user info and store it locally
	 */
	public static void getUserInfo(Context context, Session session,
			AbsApiResponseHandler responseHandler) {
		// Validate input session
		if (session != null) {

			// Reached only with a non-null session; otherwise nothing is sent and responseHandler
			// gets no message.
			HttpMessageCaller mHttpMessageCaller = HttpMessageCaller
					.factory(R.id.methode_get);

			AbsApiResponseHandler handler = new AbsApiResponseHandler.SimpleApiResponseHandler(
					responseHandler) {
				@Override
				public void doOnSuccessResponse(Object object) {
					// Set required session id
					PlayContract.User userInfo = (PlayContract.User) object;
					// The stored row takes its user id from the session, whatever the response
					// body carries.
					userInfo.setUserId(session.getUserId());
					DataBaseAccess.insertUserInfo(context, userInfo);
				}
			};

			String userId = session.getUserId();
			// appendEncodedPath adds the id without encoding it, so user id 42 gives a URL ending
			// in users/42.
			String requestUserId = Uri.parse(URL_USER_INFO).buildUpon()
					.appendEncodedPath(userId).build().toString();

			new AsyncTaskRequest(context, mHttpMessageCaller, handler).execute(
					requestUserId, sHeaders, null);

		}
	}

	/**
	 * Sends params as a POST form body to editusers followed by the user id, which is appended
	 * without encoding.
	 */
	public static void editUserInfo(Context context,
			List<NameValuePair> params, String userId,
			AbsApiResponseHandler responseHandler) {

		HttpMessageCaller mHttpMessageCaller = HttpMessageCaller
				.factory(R.id.methode_post);

		String requestUserId = Uri.parse(URL_USER_EDIT_INFO).buildUpon()
				.appendEncodedPath(userId).build().toString();

		new AsyncTaskRequest(context, mHttpMessageCaller, responseHandler)
				.execute(requestUserId, sHeaders, params);

	}

	/**
	 * Get game list.
	 * 
	 * @param params
	 */
	public static List<StrategyParser.Tests.Test> getGameList(List<NameValuePair> params) {

		HttpCaller httpCaller = HttpCaller.factory(R.id.methode_get);

		HttpMessageCaller mHttpMessageCaller = new HttpMessageCaller(httpCaller);

		// Runs synchronously on the calling thread, and Android rejects network access on the main
		// thread, so call this from a worker thread.
		MessageResponse messageResponse = mHttpMessageCaller.execute(
				URL_GAME_LIST, sHeaders, params);

		// Parser selector
		StrategyParser.getParser(messageResponse).parse();

		// Returns the object stored with setData; a value that is not a List makes this cast throw
		// ClassCastException, and null is returned as null.
		return (List<StrategyParser.Tests.Test>) messageResponse.getData();
	}

}
