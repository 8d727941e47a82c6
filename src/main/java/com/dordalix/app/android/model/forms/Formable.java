/*
 * Form field contract: name, typed value setter, string value, optional and empty flags.
 */
package com.dordalix.app.android.model.forms;

public interface Formable<T>{

	public String getName();
	
	public void setValue(T value);
	
	public String getValue();
	
    public boolean isOptional();
    
    public void setEmpty(boolean isEmpty);

}
