package com.dordalix.app.android.ui.views.forms;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Contract for form fields found by FormView; getName is the param key and getValue the posted
 * value.
 */
public interface Validable {

    /**
     * validate text if not valid the textview underneath will show warning text
     * 
     * @param params
     * @return true if the text is valid
     */
    public boolean validate(List<NameValuePair> params);

    /**
     * @return the value of this field
     */
    public String getValue();

    /**
     * fills the field with the given value
     */
    public void setValue(String value);

    /**
     * @return the name of this field
     */
    public String getName();
}
