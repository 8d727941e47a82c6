/*
 * Picks how to decode a server response and runs that decoding on demand. getParser inspects the
 * MessageResponse once and wraps a matching routine in a StrategyParser; calling parse later runs
 * it. Each routine writes its result back into the same response with setData instead of returning
 * it. Gson maps JSON onto model classes by field name, and user data is first taken out of a
 * nested object with org.json.
 */
package com.dordalix.app.android.model.ws.net.parser;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dordalix.app.android.model.provider.PlayContract;
import com.dordalix.app.android.model.ws.API;
import com.dordalix.app.android.model.ws.net.MessageResponse;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StrategyParser implements ParserJson {

    ParserJson mParser;


    public StrategyParser(ParserJson parser) {
        mParser = parser;
    }

    /**
     * Error responses win over any URL. Game list and register need an exact URL match, while the
     * two user URLs match by prefix, so longer URLs that begin with them still match. A URL
     * matching both user prefixes takes the first branch, though both end in UserParser. Anything
     * else gets the default routine.
     */
    public static StrategyParser getParser(final MessageResponse response){
        if(response.isError()){
            return new StrategyParser(new ParserJson() {
                 public void parse() {
                     ErrorParser(response);
                }
            });
        }else if(response.getUrl().equals(API.URL_GAME_LIST)){
            return new StrategyParser(new ParserJson() {
                public void parse() {
                    GameParser(response);
                }
            });
        }else if(response.getUrl().equals(API.URL_REGISTER)){
             return new StrategyParser(new ParserJson() {
                 public void parse() {
                     RegisterParser(response);
                 }
             });
        }
        else if(response.getUrl().startsWith(API.URL_USER_INFO)){
             return new StrategyParser(new ParserJson() {
                 public void parse() {
                     UserParser(response);
                 }
             });
        }
        else if(response.getUrl().startsWith(API.URL_USER_EDIT_INFO)){
             return new StrategyParser(new ParserJson() {
                 public void parse() {
                     EditUserParser(response);
                 }
             });
        }
        return new StrategyParser(new ParserJson() {
            public void parse() {
                parseDefault(response);
            }
        });
    }

    @Override
    public void parse() {
        mParser.parse();
    }

    private static void ErrorParser(MessageResponse response){

    }

    private static void EditUserParser(MessageResponse response){
        UserParser(response);
    }

    private static void  GameParser(MessageResponse response){
        Gson gson = new Gson();
        String json = response.getContent();

        // Expects an object with a "tests" array, e.g. {"tests":[{"testId":3,"gameInfo":{...}}]}
        // gives a one-element list whose testId is 3; without "tests" the data becomes null.
        Tests tests = gson.fromJson(json, Tests.class);

        List<Tests.Test> testList = tests.tests;

        response.setData(testList);

    }

    /**
     * getParser never selects this routine, so it runs only when called directly.
     */
    public static void TestParser(MessageResponse response){
        Gson gson = new Gson();
        String json = response.getContent();

        // Gson builds an ArrayList for a Collection type, which is why the result can be held as a
        // List.
        Type QuestionList = new TypeToken<Collection<PlayContract.Question>>(){}.getType();
        List<PlayContract.Question> question = gson.fromJson(json, QuestionList);

        response.setData(question);
    }

    private static void RegisterParser(MessageResponse response){
        Gson gson = new Gson();
        String json = response.getContent();

        PlayContract.RegisterResponse registerResponse = gson.fromJson(json, PlayContract.RegisterResponse.class);

        response.setData(registerResponse);
    }

    private static void  UserParser(MessageResponse response){
        try {
            Gson gson = new Gson();
            String json = response.getContent();

            // The user sits under a "userInfo" object; if it is absent, the response is marked as
            // an error and the data is left unchanged.
            JSONObject userJson = new JSONObject(json).getJSONObject("userInfo");

            // The nested object is turned back into text so Gson can map it onto User.
            PlayContract.User userInfo = gson.fromJson(userJson.toString(), PlayContract.User.class);

            response.setData(userInfo);

        } catch (JSONException e) {
            e.printStackTrace();
            response.setMessageError(new MessageResponse.MessageError(true, e.getMessage()));
        }

    }

    private static void parseDefault(MessageResponse response){
        response.getData();
    }

    public static class Tests{
        List<Test> tests;
        public static class Test{
            public int testId;
            public PlayContract.Game gameInfo;
        }
    }
}
