/*
 * Hides or shows the soft keyboard through the system InputMethodManager. Showing first makes the
 * view focusable and focused, then asks for the keyboard from the view's message queue.
 */
package com.seltevik.zlplibrary.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hideInputSoft(Context context, View view) {
        // With flags 0 the keyboard is hidden even if it was opened explicitly. The view only
        // supplies its window token.
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /** Focuses the view and opens the keyboard once the view is attached (callers run before that). */
    public static void showSoftInput(Context context, final View view) {
        final InputMethodManager imm = imm(context);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.post(() -> imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT));
    }
}
