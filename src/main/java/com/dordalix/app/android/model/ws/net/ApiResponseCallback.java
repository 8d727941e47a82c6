package com.dordalix.app.android.model.ws.net;

/**
 * The three notifications a request can give: start, success with the parsed object, and failure
 * with a message.
 */
public interface ApiResponseCallback {

	void onStartRequest();
	
	/**
	 * Notify successfully response
	 * @param object 
	 */
	void onSuccessResponse(Object object); 
	
	/**
	 * Notify failuare response
	 * @param message
	 */
	void onFailureResponse(String message);
	
	
}
