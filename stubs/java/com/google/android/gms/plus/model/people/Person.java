/*
 * A concrete class filled through its constructor; the library's Person is an interface whose
 * values come from the Google+ service.
 */
package com.google.android.gms.plus.model.people;

/**
 * Stand-in for a Google+ person: the profile fields the app reads.
 */
public class Person {

    public static final class Gender {
        public static final int MALE = 0;
        public static final int FEMALE = 1;
        public static final int OTHER = 2;
    }

    public static class Name {
        private final String mGivenName;

        public Name(String givenName) {
            mGivenName = givenName;
        }

        public String getGivenName() {
            return mGivenName;
        }
    }

    public static class Image {
        private final String mUrl;

        public Image(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }
    }

    private final String mId;
    private final Name mName;
    private final int mGender;
    private final Image mImage;
    private final String mBirthday;
    private final String mLanguage;

    public Person(String id, String givenName, int gender, String imageUrl, String birthday, String language) {
        mId = id;
        mName = new Name(givenName);
        mGender = gender;
        mImage = new Image(imageUrl);
        mBirthday = birthday;
        mLanguage = language;
    }

    public String getId() {
        return mId;
    }

    public Name getName() {
        return mName;
    }

    public int getGender() {
        return mGender;
    }

    public Image getImage() {
        return mImage;
    }

    public String getBirthday() {
        return mBirthday;
    }

    public String getLanguage() {
        return mLanguage;
    }
}
