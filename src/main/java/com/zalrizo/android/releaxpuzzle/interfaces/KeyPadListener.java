/*
 * Callbacks for a text keypad: value changed, or editing canceled.
 */
package com.zalrizo.android.releaxpuzzle.interfaces;

public interface KeyPadListener {
	public void OnTextValueChanged(String value);
	public void OnTextValueChangeCanceled();
}
