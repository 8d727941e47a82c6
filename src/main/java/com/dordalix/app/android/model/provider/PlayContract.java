/*
 * Gathers what a content provider under one authority works with: table names, column names, path
 * patterns, content URIs and MIME types, grouped in one nested class per table. The same nested
 * classes also serve as mutable model records filled from constructor arguments, and a few
 * public-field classes carry status, error and payload values of replies. Game implements State by
 * forwarding every State call to a separate State object, so setGameState must run before a Game's
 * buttons or actions are used. Question's short constructor fills answer and comment with defaults
 * instead of null.
 */
package com.dordalix.app.android.model.provider;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.BaseColumns;
import android.view.View;

import com.google.gson.annotations.Expose;
import com.dordalix.app.android.model.Installer;
import com.dordalix.app.android.model.state.State;

public class PlayContract  {
    public static final Uri BASE_CONTENT_URI  = Uri.parse("content://"+ PlayContract.CONTENT_AUTHORITY);
    /**
     * Question's three-argument constructor stores this as the answer, so a new question's answer
     * is the string "0" rather than null.
     */
    public static final String DEFAULT_VALUE = "0";
    public static final String CONTENT_AUTHORITY = "com.dordalix.app.android";
    /**
     * Holds a reply's status, error text, cookie string and the matching User. All fields are
     * public and are set from outside this class.
     */
    public static class CookieResponse{
        public String  status;
        public  String error;
        public  String cookie;
        public User user;

    }
    /**
     * user_id is a primitive long, so it reads 0 when never set, not null.
     */
    public static class RegisterResponse{
        public String  status;

        public  String msg;

        public long user_id;
        public  String error;
    }

    /**
     * Same status and error pair as the other replies, with a text msg in place of a payload.
     */
    public static class ForgotResponse{
        public String  status;
        public  String error;
        public  String msg;
    }
    /**
     * Carries only a status and a nonce string.
     */
    public static class NonceResponse{
        public String  status;
        public  String nonce;

    }
    /**
     * Holds the user table's constants and one mutable user record. Through BaseColumns it also
     * inherits the _ID and _COUNT column names.
     */
    public static class User implements  BaseColumns {
        public static final String TABLE_NAME = "user";
        public static final String COLUMN_NAME_USER_NAME = "name";
        public static final String COLUMN_NAME_USER_XP = "xp";
        public static final String COLUMN_NAME_USER_ID = "userId";
        public static final String COLUMN_NAME_USER_EMAIL= "email";
        public static final String COLUMN_NAME_USER_AVATAR= "avatar";
        public static final String COLUMN_NAME_USER_GENDER= "gender";
        public static final String COLUMN_NAME_USER_BIRTHDAY= "birthday";
        public static final String COLUMN_NAME_USER_LEVEL = "level";
        public static final String COLUMN_NAME_USER_LEVEL_PERCENTAGE=  "levelPercentage";
        /**
         * CURSOR_DIR_BASE_TYPE is "vnd.android.cursor.dir", so this becomes
         * "vnd.android.cursor.dir/vnd.play4test.user", the type for a set of rows.
         * CONTENT_ITEM_TYPE below uses the "vnd.android.cursor.item" prefix for a single row.
         */
        public static final String CONTENT_TYPE= ContentResolver.CURSOR_DIR_BASE_TYPE +
                "/vnd.play4test.user";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.play4test.user";

        public static final  Uri  USER_URI = BASE_CONTENT_URI.
                buildUpon().
                path(User.PATH_USER).build();
        public static final  Uri  USER_ID_URI = BASE_CONTENT_URI.
                buildUpon().
                path(User.PATH_USER).build();
        public static final  Uri  USER_COOKIE_URI = BASE_CONTENT_URI.
                buildUpon().
                path(User.PATH_BASE_USER_COOKIE).build();
        public static final String PATH_USER = "user";
        public static final String PATH_USER_ID = "user/#";
        public static final String PATH_BASE_USER_COOKIE = "user/cookie";
        public static final String PATH_USER_COOKIE = "user/cookie/*";
        /**
         * id is a long, but the constructor takes an int, so an id set through the constructor is
         * limited to int range while setId accepts any long.
         */
        private long id;
        private String userId;
        private String name;
        private String email;
        private String avatar;
        private  String gender;
        private int xp;
        private int level;
        private int levelPercentage;
        private long birthday;

        /**
         * birthday comes before xp, level and levelPercentage here, unlike the field order above.
         * An int passed in the birthday slot still compiles because it widens to long, so check
         * the argument order at each call.
         */
        public User(int id,
                    String userId,
                    String name,
                    String email,
                    String avatar,
                    String gender,
                    long birthday,
                    int xp,
                    int level,
                    int levelPercentage
                    ){
            this.id = id;
            this.userId = userId;
            this.name = name;
            this.email = email;
            this.avatar = avatar;
            this.gender = gender;
            this.xp = xp;
            this.level = level;
            this.levelPercentage = levelPercentage;
            this.birthday = birthday;
        }

        public long getBirthday() {
            return birthday;
        }

        public void setBirthday(long birthday) {
            this.birthday = birthday;
        }
        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getXp() {
            return xp;
        }

        public void setXp(int xp) {
            this.xp = xp;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getLevelPercentage() {
            return levelPercentage;
        }

        public void setLevelPercentage(int levelPercentage) {
            this.levelPercentage = levelPercentage;
        }

        public String getGender() {
            return gender;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
    /**
     * Holds the game table's constants, five state codes and a game record that also acts as a
     * State. Each State method forwards to gameState, so the button visibility, texts and click
     * listeners come from whichever State was set last. Calling any of them before setGameState
     * throws NullPointerException.
     */
    public static class Game implements State,BaseColumns {
         public static final String CONTENT_TYPE= ContentResolver.CURSOR_DIR_BASE_TYPE +
                 "/vnd.play4test.game";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.play4test.games";

        public static final String TABLE_NAME = "game";
        public static final String COLUMN_NAME_GAME_ID = "game_id";
        public static final String COLUMN_NAME_GAME_CATEGORY = "category";
        public static final String COLUMN_NAME_GAME_TITLE = "title";
        public static final String COLUMN_NAME_GAME_DESCRIPTION = "description";
        public static final String COLUMN_NAME_GAME_AVAILABLE = "available";
        public static final String COLUMN_NAME_GAME_PACKAGE_NAME = "package_name";
        public static final String COLUMN_NAME_GAME_CLASS_NAME = "class_name";
        public static final String COLUMN_NAME_GAME_URL_THUMBNAIL = "url_thumbnail";
        public static final String COLUMN_NAME_GAME_FILE_NAME = "file_name";
        public static final String COLUMN_NAME_GAME_STATE = "state";
        public static final String COLUMN_NAME_GAME_ANSWERED = "answered";
        public static final String COLUMN_NAME_GAME_TEST_ID= "test_id";
        public static final String PATH_GAME = "game";
        public static final String PATH_GAME_AVAILABLE= "game/available";
        public static final String PATH_GAME_ID = "game/#";
        public static final String BASE_PATH_GAME_PACKAGE = "game/package";
        public static final String PATH_GAME_PACKAGE = "game/package/*";
        public static final String PATH_GAME_INSTALLED = "game/installed";

        public static final  Uri  GAME_URI = BASE_CONTENT_URI.
                         buildUpon().
                         path(PATH_GAME).build();

        public static final  Uri  GAME_ID_URI = BASE_CONTENT_URI.
                         buildUpon().
                         path(PATH_GAME).build();
        public static final  Uri  GAME_PACKAGE_URI = BASE_CONTENT_URI.
                         buildUpon().
                         path(BASE_PATH_GAME_PACKAGE).build();
        public static final  Uri  GAME_INSTALLED_URI = BASE_CONTENT_URI.
                        buildUpon().
                        path(PATH_GAME_INSTALLED).build();
        public static final  Uri  GAME_AVAILABLE_URI = BASE_CONTENT_URI.
                         buildUpon().
                         path(PATH_GAME_AVAILABLE).build();
         //states
        public static final int STATE_AVAILABLE = 0;
        /**
         * The state codes run from 0 to 4 and are kept in the int field state, apart from the
         * gameState object. Nothing here keeps the two in step: setState leaves the buttons
         * unchanged, and setGameState leaves getState unchanged.
         */
        public static final int STATE_INSTALLED = 1;
        public static final int STATE_EXPIRED = 2;
        public static final int STATE_UNINSTALL = 3;
        public static final int STATE_UPDATED = 4;
        @Expose
        State gameState;
        @Expose
        Installer.InstallCallbacks callbacks;
        /**
         * Starts as true. The no-argument constructor and the first full constructor both leave a
         * game available, and only the constructor taking isAvailable or setAvailable can make it
         * false.
         */
        boolean isAvailable = true;
        long id;
        String title;
        String packageName;
        String className;
        String urlThumbNail;
        String fileName;
        int state;
        int answered;
        String description;
        String category;
        int testId;

        /**
         * Leaves every field at its Java default (0, null, or true for isAvailable) with no State
         * set, so the State methods cannot be used yet.
         */
        public Game(){

        }

        public void setCallbacks(Installer.InstallCallbacks callbacks){
            this.callbacks = callbacks;
        }
        public Installer.InstallCallbacks getCallbacks(){
            return  callbacks;
        }
        /**
         * Sets isAvailable to true no matter what; use the next constructor to build an
         * unavailable game.
         */
        public Game(long id,
                    String title,
                    String packageName,
                    String className,
                    String urlThumbnail,
                    String fileName,
                    int state,
                    int answered,
                    String description,
                    String category,
                    int testId){
            this.id = id;
            this.title = title;
            this.packageName = packageName;
            this.className = className;
            this.urlThumbNail = urlThumbnail;
            this.fileName = fileName;
            this.state = state;
            this.answered = answered;
            this.description = description;
            this.category = category;
            isAvailable = true;
            this.testId = testId;
        }
        /**
         * Same as the constructor above, except isAvailable comes from the caller instead of being
         * forced to true.
         */
        public Game(long id,
                    String title,
                    String packageName,
                    String className,
                    String urlThumbnail,
                    String fileName,
                    int state,
                    int answered,
                    String description,
                    String category,
                    boolean isAvailable,
                    int testId){
            this.id = id;
            this.title = title;
            this.packageName = packageName;
            this.className = className;
            this.urlThumbNail = urlThumbnail;
            this.fileName = fileName;
            this.state = state;
            this.answered = answered;
            this.description = description;
            this.category = category;
            this.isAvailable = isAvailable;
            this.testId = testId;
        }

        /**
         * Replacing the State changes at once what every forwarding method below returns; it does
         * not touch the int state field.
         */
        public void setGameState(State gameState){
            this.gameState = gameState;
        }
        @Override
        public String getTag() {
            return gameState.getTag();
        }

        /**
         * The game argument is passed on unchanged. This Game only chooses which State handles the
         * call, and that game may be a different object from this one.
         */
        @Override
        public void performAction(Game game) {
            gameState.performAction(game);
        }

        @Override
        public int getButtonLeftVisibility() {
            return gameState.getButtonLeftVisibility();
        }

        @Override
        public String getButtonLeftText() {
            return gameState.getButtonLeftText();
        }

        @Override
        public int getButtonRightVisibility() {
            return gameState.getButtonRightVisibility();
        }

        @Override
        public String getButtonRightText() {
            return gameState.getButtonRightText();
        }

        /**
         * Both listener getters pass the given game to the State, so the listener it returns is
         * tied to that game.
         */
        @Override
        public View.OnClickListener getButtonLeftOnInstallListener(Game game) {
            return gameState.getButtonLeftOnInstallListener(game);
        }

        @Override
        public View.OnClickListener getButtonRightOnInstallListener(Game
                                                                            game) {
            return gameState.getButtonRightOnInstallListener(game);
        }


        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }

        public String getUrlThumbNail() {
            return urlThumbNail;
        }

        public void setUrlThumbNail(String urlThumbNail) {
            this.urlThumbNail = urlThumbNail;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getAnswered() {
            return answered;
        }

        public void setAnswered(int answered) {
            this.answered = answered;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public boolean isAvailable() {
            return isAvailable;
        }

        public void setAvailable(boolean available) {
            isAvailable = available;
        }

        public void setTestId(int testId) {
            this.testId = testId;
        }
        public int getTestId(){
            return testId;

        }
    }
    /**
     * Holds the session table's constants and one session record. Its game_id column has the same
     * name as Game's column, so session rows can be tied to game rows by that value. Start and end
     * times are stored as longs with no unit fixed here.
     */
    public static class GameSession  implements  BaseColumns{
        public static final String CONTENT_TYPE= ContentResolver.CURSOR_DIR_BASE_TYPE +
                "/vnd.play4test.session";
        public static final String CONTENT_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.play4test.sessions";

        public static final String TABLE_NAME = "session";
        public static final String COLUMN_NAME_GAME_ID = "game_id";
        public static final String COLUMN_NAME_START_TIME = "start_time";
        public static final String COLUMN_NAME_END_TIME = "end_time";
        public static final String COLUMN_NAME_UUID = "uuid";
        public static final String PATH_SESSION = "session";
        public static final String PATH_SESSION_TIME = "session/time";
        /**
         * "session/time/#" fits a path such as session/time/7. SESSION_ID_URI below equals
         * SESSION_URI, and SESSION_GAME_ID_URI ends in session/game, which needs a numeric segment
         * appended to fit "session/game/#".
         */
        public static final String PATH_SESSION_TIME_GAME_ID = "session/time/#";

        public static final String PATH_SESSION_ID = "session/#";
        public static final String PATH_SESSION_GAME= "session/game";
        public static final String PATH_SESSION_GAME_ID= "session/game/#";
        public static final  Uri  SESSION_URI = BASE_CONTENT_URI.
                buildUpon().
                path(PATH_SESSION).build();
        public static final  Uri  SESSION_ID_URI = BASE_CONTENT_URI.
                buildUpon().
                path(PATH_SESSION).build();
        public static final  Uri  SESSION_GAME_ID_URI = BASE_CONTENT_URI.
                buildUpon().
                path(PATH_SESSION_GAME).build();
        long id;
        String uuid;
        long startTime;
        long endTime;
        long gameId;
        /**
         * The arguments are id, gameId, startTime, endTime and then uuid, an order that differs
         * from the field order. The four longs take one another's values silently, so swapped
         * arguments still compile.
         */
        public GameSession(long id ,long gameId, long startTime, long endTime,
                 String uuid ){
            this.uuid = uuid;
            this.gameId = gameId;
            this.id = id;
            this.startTime = startTime;
            this.endTime = endTime;
        }
        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getGameId() {
            return gameId;
        }

        public void setGameId(long gameId) {
            this.gameId = gameId;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }
    /**
     * Holds the question table's constants, a nested Answer holder and one mutable question
     * record. It also inherits _ID and _COUNT through BaseColumns.
     */
    public static class Question implements BaseColumns{

        public static final String COLUMN_NAME_QUESTION_ID = "question_id";
        public static final String QUESTION_TYPE= ContentResolver.CURSOR_DIR_BASE_TYPE +
                "/vnd.play4test.game.test";
        public static final String QUESTION_ITEM_TYPE =
                ContentResolver.CURSOR_ITEM_BASE_TYPE + "/vnd.play4test.game.tests";


        /**
         * The column name is spelled "statment", and so are the field and its accessors, so any
         * SQL or lookup built from this constant uses that spelling.
         */
        public static final String COLUMN_NAME_QUESTION_STATEMENT = "statment";
        public static final String COLUMN_NAME_QUESTION_TYPE = "type";
        public static final String COLUMN_NAME_QUESTION_GAME_ID = "game_id";
        public static final String COLUMN_NAME_QUESTION_ANSWER = "answer";
        public static final String COLUMN_NAME_QUESTION_COMMENT = "comment";


        public static final String PATH_QUESTION = "question";
        public static final String PATH_QUESTION_ID = "question/#";
        /**
         * QUESTION_GAME_ID_URI ends in question/game. Appending a numeric game id, such as
         * question/game/5, gives a path that fits this pattern.
         */
        public static final String PATH_QUESTION_GAME_ID = "question/game/#";
        public static final String PATH_QUESTION_GAME= "question/game";
        public static final String TABLE_NAME = "question";
        public static final  Uri  QUESTION_URI = BASE_CONTENT_URI.
                buildUpon().
                path(PATH_QUESTION).build();
        public static final  Uri  QUESTION_ID_URI = BASE_CONTENT_URI.
                buildUpon().
                path(PATH_QUESTION).build();
        public static final  Uri  QUESTION_GAME_ID_URI = BASE_CONTENT_URI.
                buildUpon().
                path(PATH_QUESTION_GAME).build();
        /**
         * Holds one answer's question id, game id, text, type and comment in package-private
         * fields that only the constructor sets. It has no getters, so only code in this package
         * can read the values. It is separate from the top-level PlayContract.Answer class.
         */
        public static class Answer{

            long questionId;
            long gameId;
            String answer;
            int type;
            String comment;
            public  Answer (long questionId, long gameId
                    , String answer, int type
                    , String comment){

                this.questionId = questionId;
                this.gameId = gameId;
                this.answer = answer;
                this.type = type;
                this.comment = comment;

            }
        }
        /**
         * Question type codes run from 0 to 2. TYPE_COUNT is 3, one past TYPE_POLAR, so it can
         * serve as the number of types or as an exclusive upper bound when looping over them.
         */
        public static final int TYPE_TEXT = 0;
        public static final int TYPE_RATE = 1;
        public static final int TYPE_POLAR = 2;
        public static final int TYPE_COUNT = 3;

        long questionId;
        String statment;
        int type;
        String answer;
        String comment;
        /**
         * Delegates to the five-argument constructor with answer set to DEFAULT_VALUE ("0") and
         * comment set to "", so a question built from only an id, a statement and a type never has
         * a null answer or comment.
         */
        public Question(long questionId,
                        String statment,
                        int type){
            this (questionId, statment,
                    type, DEFAULT_VALUE, "");
        }
        /**
         * Nothing is checked: type is not compared against the TYPE_ constants, and answer or
         * comment may be null when passed in here.
         */
        public Question(long questionId,
                        String statment,
                        int type,
                        String answer,
                        String comment){
            this.questionId = questionId;
            this.statment = statment;
            this.type = type;
            this.answer = answer;
            this.comment = comment;
        }

        public long getQuestionId() {
            return questionId;
        }

        public void setQuestionId(long id) {
            this.questionId = id;
        }

        public String getStatment() {
            return statment;
        }

        public void setStatment(String statment) {
            this.statment = statment;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
    }
    /**
     * Supplies only the answer table name, plus _ID and _COUNT from BaseColumns. The values of a
     * single answer are held by Question.Answer instead.
     */
    public static class Answer implements BaseColumns{
        public static final String TABLE_NAME = "answer";
    }
}
