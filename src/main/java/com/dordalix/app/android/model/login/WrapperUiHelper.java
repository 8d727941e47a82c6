/*
 * Declares an empty class with no members.
 */
package com.dordalix.app.android.model.login;

public class WrapperUiHelper {

}
