/*
 * Holds one HTTP exchange: body text, status code, reason phrase, request URL, a parsed data
 * object and an error state. The error state is either set outright, by buildMessage for failed
 * connections or by the constructor when the body cannot be read, or derived on first use from the
 * status code by getMeassageError and isError.
 */
package com.dordalix.app.android.model.ws.net;

import java.io.IOException;

import org.apache.http.HttpResponse;

/**
 * Net Http response encapsulation
 * 
 */
public class MessageResponse {
	

	public static final String DEFAULT_ERROR = "Conection failed";

	private String content;

	private int statusCode;

	private String message;

	private String url;

	private Object objectDTO;

	private MessageError messageError;
	
	public MessageResponse() {

	}

	/**
	 * Build Net response for handle errors
	 * 
	 * @param errorMessage
	 * @return
	 */
	public static MessageResponse buildMessage(String errorMessage) {
		MessageResponse messageResponse = new MessageResponse();
		MessageResponse.MessageError messageError = new MessageError(true, errorMessage);
		messageResponse.setMessageError(messageError);
		return messageResponse;
	}

	public MessageResponse(HttpResponse response) {
		try {
			// The body is read before the status line, so a read failure leaves statusCode 0 and
			// message null, with the error recorded.
			this.content = UtilsNetwork.convertEntityToString(response);
			this.statusCode = response.getStatusLine().getStatusCode();
			this.message = response.getStatusLine().getReasonPhrase();

		} catch (IOException e) {
			e.printStackTrace();
			this.messageError = new MessageError(true, e.getMessage());
		}
	}

	public String getContent() {
		return content;
	}

	public MessageError getMeassageError() {
		if (messageError == null) {
			// Statuses 200 to 399 count as success; for example 404, or 0 when the status was
			// never read, counts as an error.
			boolean isError = statusCode < 200 || statusCode >= 400 ;
			messageError = new MessageError(isError, message);
		}
		return messageError;
	}

	/**
	 * Store http messates status
	 * 
	 */
	public static class MessageError {
		public boolean error;

		public String message;

		public MessageError(boolean error, String message) {
			this.error = error;
			this.message = message;
		}
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	public Object getData() {
		return objectDTO;
	}

	/**
	 * Store object DTO
	 * 
	 * @param data
	 */
	public void setData(Object data) {
		this.objectDTO = data;
	}

	/**
	 * Get error message
	 * 
	 * @return errorMessage
	 */
	public String getError() {
		// messageError stays null until it is set or derived, so call isError before getError or
		// setError on a response built from an HttpResponse.
		return messageError.message;
	}

	/**
	 * Store error message
	 * 
	 * @param error
	 */
	public void setError(String error) {
		messageError.message = error;
	}

	public boolean isError() {
		getMeassageError();
		return messageError.error;
	}

	public void setMessageError(MessageError messageError) {
		this.messageError = messageError;
	}

	/**
	 * Unlike getMeassageError, this returns the field as it is, possibly null.
	 */
	public MessageError getMessageError() {
		return messageError;
	}

	/**
	 * Json defined elements
	 * 
	 */
	public static class fromJson {
		public static final String error = "error";

	}

}
