/*
 * Checks the forgot-password form's validation: an address without a dotted domain shows the email
 * field's warning and one invalid-fields toast, and a well-formed address clears the warning
 * without a second toast.
 */
package com.dordalix.app.android;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dordalix.app.android.ui.views.forms.Validable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** The forgot-password form warns about a bad email and accepts a good one quietly. */
@RunWith(RobolectricTestRunner.class)
public class ForgotActivityTest {

    @Test
    public void badEmailWarnsAndToastsGoodOneDoesNot() {
        ForgotActivity forgot = Robolectric.setupActivity(ForgotActivity.class);
        Validable email = (Validable) forgot.findViewById(R.id.forgot_email);
        // The warning is read by position, as the field's second child.
        TextView warning = (TextView) ((ViewGroup) email).getChildAt(1);

        email.setValue("ana@example");
        forgot.findViewById(R.id.submit).performClick();
        assertEquals("Write a valid email", warning.getText().toString());
        assertEquals(forgot.getString(R.string.invalid_fields), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        email.setValue("ana@example.com");
        forgot.findViewById(R.id.submit).performClick();
        assertEquals("", warning.getText().toString());
        // The count is still 1, so the valid submit raised no toast.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
