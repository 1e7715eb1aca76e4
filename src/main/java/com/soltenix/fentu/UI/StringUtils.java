/*
 * Static text helpers. The several emptiness checks all route to isNotEmpty and share its rules:
 * null is false, and any other value is turned into text with String.valueOf and counted by
 * length, after trimming when trim is true. The rest checks phone and email formats, appends a
 * decimal filter to an EditText and hides its keyboard.
 */
package com.soltenix.fentu.UI;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Patterns;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.Arrays;

/**
 * Text checks and input helpers. The boolean "trim" makes blank text count as empty; any value
 * (a number too) counts by its string form.
 */
public class StringUtils {

    public static boolean isNotEmpty(Object value, boolean trim) {
        if (value == null) {
            return false;
        }
        // Example: the Integer 0 becomes "0", length 1, so it counts as not empty; "  " with trim
        // true becomes "" and counts as empty.
        String s = String.valueOf(value);
        return (trim ? s.trim() : s).length() > 0;
    }

    public static boolean isValid(CharSequence s, boolean trim) {
        return isNotEmpty(s, trim);
    }

    public static boolean check(String s, boolean trim) {
        return isNotEmpty(s, trim);
    }

    public static boolean checkNotEmpty(String s, boolean trim) {
        return isNotEmpty(s, trim);
    }

    public static boolean checkNotEmpty(EditText editText, boolean trim) {
        // A null EditText counts as empty instead of throwing.
        return editText != null && isNotEmpty(editText.getText(), trim);
    }

    public static boolean isNotBlank(String s, boolean trim) {
        return isNotEmpty(s, trim);
    }

    /**
     * Mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String s) {
        return s != null && s.matches("1\\d{10}");
    }

    public static boolean isEmail(String s) {
        return s != null && Patterns.EMAIL_ADDRESS.matcher(s).matches();
    }

    /**
     * Digits with at most one point and two decimals.
     */
    public static void setDecimalInputFilter(EditText editText) {
        InputFilter[] old = editText.getFilters();
        // The filters already set are kept and the new one is put after them.
        InputFilter[] filters = Arrays.copyOf(old, old.length + 1);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would read after the edit and checks the whole of it.
                // Typing 5 after "1.23" gives "1.235", which fails, so "" cancels the edit; null
                // keeps the edit as typed.
                String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                        + dest.subSequence(dend, dest.length());
                // An empty result matches, so clearing the field is allowed, and so does a lone
                // "." or "12.".
                return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
            }
        };
        editText.setFilters(filters);
    }

    public static void setMoneyFilter(EditText editText) {
        setDecimalInputFilter(editText);
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }
}
