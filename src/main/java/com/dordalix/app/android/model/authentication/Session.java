/*
 * Holds an authentication session and converts it between forms: a cookie or token, its absolute
 * expiry time in epoch milliseconds, a user id, and the name and type of the Android account
 * behind it. Static factories build a session from a server response, a Google profile or an
 * AccountManager token bundle. store and getCacheSession write it to and read it from the private
 * preferences file "cookie" as Gson JSON under the key "session". The Parcelable members pass it
 * between components, and isCookieValid checks it against the device clock.
 */
package com.dordalix.app.android.model.authentication;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dordalix.app.android.model.login.GoogleProfile;
import com.dordalix.app.android.model.ws.net.MessageResponse;

public class Session implements Parcelable {
	
	public static final long MILLISECONDS_IN_SECOND = 1000;
	public static final long SECONDS_IN_MINUTE = 60;
	public static final long MINUTES_IN_HOUR = 60;
	public static final long HOURS_IN_DAY = 24;
	
	/**
	 * One day is 1000 × 60 × 60 × 24 = 86,400,000 ms, so the ten-day value below is 864,000,000
	 * ms.
	 */
	public static final long ONE_DAYS_IN_MILLISECONDS =  MILLISECONDS_IN_SECOND * SECONDS_IN_MINUTE * MINUTES_IN_HOUR * HOURS_IN_DAY;
	/**
	 * getTimeExpireFromCookie subtracts this gap, so a session counts as expired one day before
	 * the time carried in the cookie.
	 */
	public static final long GAP_TO_EXPIRE = ONE_DAYS_IN_MILLISECONDS;
	public static final long TEN_DAYS_IN_MILLISECONDS =  ONE_DAYS_IN_MILLISECONDS * 10;
	public static final long TREINTA_SECONDS = 60000;
	
	public static final long MILLIS_TO_EXPIRE = TEN_DAYS_IN_MILLISECONDS;
	
	
	/**
	 * Rebuilds sessions through the Parcel constructor, so that constructor's read order must
	 * match writeToParcel.
	 */
	public static final Creator<Session> CREATOR = new Creator<Session>() {

		@Override
		public Session createFromParcel(Parcel in) {
			return new Session(in);
		}

		@Override
		public Session[] newArray(int size) {
			return new Session[size];
		}
	};	
	
	String 	name = "";
	String  type = "";
	String 	cookie="";
	/**
	 * Holds an absolute time, not a duration: isCookieValid compares it directly with
	 * System.currentTimeMillis().
	 */
	long 	expires_in=0;
	String 	userId;
	
	/**
	 * Reads cookie, expiry, name and type, in the order writeToParcel writes them; userId is not
	 * read here and stays null.
	 */
	public Session(Parcel in) {
		this.cookie = in.readString();
		this.expires_in = in.readLong();
		this.name = in.readString();
		this.type = in.readString();
	}
		
	public Session(String cookie, long expireDate, String userId) {
		this.expires_in = expireDate;
		this.cookie = cookie;
		this.userId = userId;
	}
	
	public Session(String cookie, long expireDate, String userId, String name, String type) {
		this.expires_in = expireDate;
		this.cookie = cookie;
		this.name = name;
		this.type = type;
		this.userId = userId;
	}
	

	public String getCookie() {
		return cookie;
	}


	public void setCookie(String cookie) {
		this.cookie = cookie;
	}
	


	public long getExpireDate() {
		return expires_in;
	}


	public void setExpireDate(long expireDate) {
		this.expires_in = expireDate;
	}

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}
	
	public String getUserId() {
		return userId;
	}
	
	public void setUserId(String id){
		userId = id;
	}
	
	/**
	 * Copies only the name and type, which getAccount later recombines into an Account for
	 * AccountManager calls.
	 */
	public void addAccount(Account account){
		this.name = account.name;
		this.type = account.type;
	}
	
	public Account getAccount(){
		return new Account(name, type);
	}
	

	/**
	 * True only for a non-empty cookie whose expiry is still ahead of the device clock. A null or
	 * empty cookie, or the default expiry of 0, gives false.
	 */
	public boolean isCookieValid(){
		return !TextUtils.isEmpty(cookie) && expires_in > System.currentTimeMillis();  
	}
	
	/**
	 * Expects a '|'-separated cookie whose second field is a Unix time in seconds. For "x|100000"
	 * it gives 100,000 × 1000 − 86,400,000 = 13,600,000 ms. A cookie without '|' throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric field throws NumberFormatException.
	 */
	public static long getTimeExpireFromCookie(String cookie){
		long timeExpire = (Long.parseLong(cookie.split("\\|")[1]) * MILLISECONDS_IN_SECOND)-GAP_TO_EXPIRE;
		return timeExpire;
	}

	/**
	 * Returns the response data only when it already is a Session. Otherwise the exception is
	 * thrown and caught here, its stack trace printed, and null returned, so callers must check
	 * for null.
	 */
	public static Session createFromMessageResponse(MessageResponse response){
		
		Session session = null;
		
		Object data = response.getData(); 
		
		try {
			if(data instanceof Session){
				session = (Session) data;
			}else{
				throw new IllegalArgumentException("Object response is not Session type");
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} 

		return session;
	}
	
	public static Session createFromCookieResponse(GoogleProfile profile){
		
		String token ="";
		String userId ="";
		// Fixed far-future expiry date
		long expire = 2524604400000L;
		
		//Si es login de usuario. El token es igual al userID
		//Dado que su id de play se usa para recibir el cookie
		userId = profile.getPerson().getId();
		token = userId;
		// The session gets the fixed expiry and no account name or type, which stay empty strings.
		Session session = new Session(token, expire, userId);
		return session;
	}
	
	/**
	 * Parsea y crea un objeto Session desde un Bundle de un account manager
	 * @param bundle del AccountManager del Token
	 * @return session
	 */
	public static Session createFromBundle(Bundle bundle){
		
		String account = bundle.getString(AccountManager.KEY_ACCOUNT_NAME);
		String accountType = bundle.getString(AccountManager.KEY_ACCOUNT_TYPE);
		String authtoken = bundle.getString(AccountManager.KEY_AUTHTOKEN);

		String token = authtoken;
		// With the fixed expiry still ahead, isCookieValid passes whenever the bundle carried a
		// non-empty token.
		String userId = authtoken;
		
		// Fixed far-future expiry date
		long expire = 2524604400000L;
		
		Session session = new Session(token, expire, userId, account, accountType);
		return session;
	}
	
	/**
	 * Store Session into SharedPreference
	 * @param context the context
	 * @param cookie the session to store
	 */
	public static void store(Context context, Session cookie){
		
		// Uses the same file and key that getCacheSession reads and clearCacheSession empties.
		SharedPreferences share = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
		
		Gson gson = new Gson();
		// Gson serializes every instance field, userId included.
		String sessionCookie = gson.toJson(cookie);
		
		SharedPreferences.Editor edit = share.edit();
		
		edit.putString("session", sessionCookie);
		
		edit.commit();
	}
	
	/**
	 * Retrieve cookie stored previously.
	 * @param context the context
	 * @return cookie 
	 */
	public static Session getCacheSession(Context context){
		SharedPreferences share = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
		
		
		String cache = share.getString("session", "");
		
		Session cookie = null;
		if(TextUtils.isEmpty(cache)){
			cookie = null;
		}else{
			Gson gson = new Gson();
			// Gson fills the fields straight from the JSON; a malformed string would make fromJson
			// throw.
			cookie = gson.fromJson(cache, Session.class);
		}
		return cookie;
	}
	
	/**
	 * Erase cookie
	 * @param context the context
	 */
	public static void clearCacheSession(Context context){
		SharedPreferences share = context.getSharedPreferences("cookie", Context.MODE_PRIVATE);
		
		SharedPreferences.Editor edit = share.edit();
		// Removes every key in the "cookie" file, not only "session".
		edit.clear();
		edit.commit();
	}

	@Override
	public String toString() {
		StringBuilder str = new StringBuilder();
		str.append("{Session");
		str.append(" cookie:").append(cookie);
		str.append(" expire:").append(expires_in);
		str.append("}");
		return str.toString();
	}
	
	//Parcel Implementation
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {

		// This write order is what the Parcel constructor reads back.
		dest.writeString(cookie);
		dest.writeLong(expires_in);
		dest.writeString(name);
		dest.writeString(type);
		
	}

}
