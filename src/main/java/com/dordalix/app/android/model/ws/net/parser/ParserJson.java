/*
 * A parsing step; implementations capture the response they parse beforehand.
 */
package com.dordalix.app.android.model.ws.net.parser;

public interface ParserJson {

    public void parse();
}
