/*
 * Wraps a Google+ `Person` and an email address and turns them into one flat JSON string for the
 * rest of the app. `toJson` writes seven keys: email, gender, name, uuid, avatar, birthday and
 * locale. It uses `getGender` to turn the Person's gender constant into text.
 */
package com.dordalix.app.android.model.login;

import com.google.android.gms.plus.model.people.Person;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleProfile {
	Person person;
	String email;
	public GoogleProfile(Person person, String email)
	{
		this.person=person;
		this.email=email;
	}
	
	public Person getPerson()
	{
		return person;
	}
	public String getEmail()
	{
		return email;
	}
	
	public String getGender()
	{
		String gender;
		switch(person.getGender())
		{
		case (Person.Gender.MALE):
			gender="male";
			break;
		case (Person.Gender.FEMALE):
			gender="female";
			break;
		// Any value other than the two constants above becomes "other".
		default:
			gender="other";
		}
		return gender;
	}
	
	public String toJson() throws JSONException
	{
		JSONObject json = new JSONObject()
		.put("email",email)
		.put("gender", getGender())
		.put("name",person.getName().getGivenName())
		.put("uuid", person.getId())
		.put("avatar",person.getImage().getUrl())
		.put("birthday",person.getBirthday())
		.put("locale",person.getLanguage());
		
		return json.toString();
	}
	
	
	
}
