/*
 * Checks, under Robolectric, how form fields inflated from the app's layouts validate their text
 * and hand back their values. Each test sets a field's value as a string, then calls the field's
 * validate or the form's parse with an empty list of name/value pairs. Those calls append a pair,
 * keyed by the field's name, only for a field that passes. The email field also shows a warning
 * text while its value fails.
 */
package com.dordalix.app.android.ui.views.forms;

import android.view.LayoutInflater;
import android.view.View;

import com.dordalix.app.android.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The form fields' rules, on fields inflated from the app's layouts. */
@RunWith(RobolectricTestRunner.class)
public class FormRulesTest {

    /**
     * The null parent means the root view is built without a container, and fields are then looked
     * up in it by id.
     */
    private static View inflate(int layout) {
        return LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(layout, null);
    }

    @Test
    public void textFieldKeepsOnlyTextMatchingItsCriteria() {
        FieldTextView email = (FieldTextView) inflate(R.layout.activity_forgot).findViewById(R.id.forgot_email);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // "ana@example" is rejected, as the assertions below show: validate returns false, adds
        // nothing and sets the warning text.
        email.setValue("ana@example");
        assertFalse(email.validate(params));
        assertEquals(Collections.emptyList(), params);
        assertEquals("Write a valid email", email.warningTV.getText().toString());

        email.setValue("ana@example.com");
        // The warning is empty before validate runs, so setting a matching value clears it by
        // itself.
        assertEquals("", email.warningTV.getText().toString());
        assertTrue(email.validate(params));
        assertEquals(Arrays.asList(new BasicNameValuePair("email", "ana@example.com")), params);
    }

    @Test
    public void textFieldWithoutCriteriaTakesAnyText() {
        // Built from an attribute set that holds only the name, so the field has no criteria and
        // its name "note" becomes the pair's key.
        FieldTextView note = new FieldTextView(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.name, "note").build());
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        note.setValue("anything");
        assertTrue(note.validate(params));
        assertEquals(Arrays.asList(new BasicNameValuePair("note", "anything")), params);
    }

    @Test
    public void formParseCollectsEveryValidFieldAfterAFailure() {
        View profile = inflate(R.layout.fragment_profile);
        ((Validable) profile.findViewById(R.id.profile_gender)).setValue("female");
        ((Validable) profile.findViewById(R.id.profile_birthday)).setValue("642902400000");
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        // parse reports false overall yet still appends every field that passes, here birthday
        // before gender.
        assertFalse(((FormView) profile.findViewById(R.id.form)).parse(params));
        assertEquals(Arrays.asList(new BasicNameValuePair("birthday", "642902400000"),
                new BasicNameValuePair("gender", "female")), params);
    }

    @Test
    public void dateAndGenderFieldsGiveBackTheirValues() {
        View profile = inflate(R.layout.fragment_profile);
        Validable birthday = (Validable) profile.findViewById(R.id.profile_birthday);
        birthday.setValue("951825600000"); // 2000-02-29 12:00 UTC
        assertEquals("951825600000", birthday.getValue());

        Validable gender = (Validable) profile.findViewById(R.id.profile_gender);
        // Each gender value must come back from getValue as the same string setValue was given.
        for (String value : new String[] {"male", "female", "other"}) {
            gender.setValue(value);
            assertEquals(value, gender.getValue());
        }
    }
}
