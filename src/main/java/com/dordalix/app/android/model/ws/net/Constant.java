/*
 * Timeouts in milliseconds used by UtilsNetwork.openConnection: 60 s to connect, 30 s per read.
 */
package com.dordalix.app.android.model.ws.net;

public class Constant {
	
	public static final int SOCKET_TIMEOUT = 60 * 1000;
	
	public static final int SOCKET_TIMEOUT_PACKETS = 30 * 1000;

}
