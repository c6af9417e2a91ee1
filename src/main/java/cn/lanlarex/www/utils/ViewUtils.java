/*
 * Moves focus on input views and drives the soft keyboard through the InputMethodManager service.
 * It also places the EditText cursor at the end, replaces a field's input filters with a length
 * limit and ties a clear button to a field. The composite helpers build on the small ones:
 * setupEditText(editText, context) focuses the field, moves the cursor, then shows the keyboard,
 * and detach clears focus, then hides the keyboard. Most of the other public methods are aliases.
 */
package cn.lanlarex.www.utils;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard, cursor, length limit and clear-button helpers for input fields.
 */
public class ViewUtils {

    /** Limit used when no length is given. */
    private static final int DEFAULT_MAX_LENGTH = 50;

    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showKeyboard(View view, Context context) {
        // Focus comes first, because showSoftInput only acts on a view that has focus.
        view.requestFocus();
        InputMethodManager manager = imm(context);
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showSoftInput(View view, Context context) {
        showKeyboard(view, context);
    }

    public static void hideKeyboard(View view, Context context) {
        InputMethodManager manager = imm(context);
        if (manager != null && view != null) {
            // Hiding is keyed on the view's window token, so any view in the same window closes
            // the keyboard for that window.
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboard(View view) {
        // view can't be null here, since its context is read before the null check in the
        // two-argument overload.
        hideKeyboard(view, view.getContext());
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With nothing focused, the decor view provides the window token.
        hideKeyboard(focus != null ? focus : activity.getWindow().getDecorView(), activity);
    }

    public static void hideSoftInput(View view, Context context) {
        hideKeyboard(view, context);
    }

    public static void moveCursorToEnd(EditText editText) {
        // setSelection with the text length puts the caret after the last character, for example
        // index 5 for "hello".
        editText.setSelection(editText.getText().length());
    }

    /** Puts the cursor after the current text. */
    public static void setupEditText(EditText editText) {
        moveCursorToEnd(editText);
    }

    public static void initEditText(EditText editText) {
        setupEditText(editText);
    }

    public static void setupView(EditText editText) {
        setupEditText(editText);
    }

    /** Focuses the field with the cursor at the end. */
    public static void requestFocus(EditText editText) {
        editText.requestFocus();
        moveCursorToEnd(editText);
    }

    /** Focuses the field, cursor at the end, and opens the keyboard. */
    public static void setupEditText(EditText editText, Context context) {
        requestFocus(editText);
        showKeyboard(editText, context);
    }

    public static void attach(EditText editText, Context context) {
        setupEditText(editText, context);
    }

    public static void detach(EditText editText, Context context) {
        editText.clearFocus();
        hideKeyboard(editText, context);
    }

    public static void setMaxLength(EditText editText, int maxLength) {
        // setFilters replaces every filter on the field, not only an earlier length limit. The
        // limit applies to later edits; for example, with 50 a paste that would go past 50
        // characters is cut short.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public static void setMaxLength(EditText editText) {
        setMaxLength(editText, DEFAULT_MAX_LENGTH);
    }

    public static void limitLength(EditText editText, int maxLength) {
        setMaxLength(editText, maxLength);
    }

    /** The button shows while the field holds text and empties it when clicked. */
    public static void bindClearButton(final EditText editText, final View clearButton) {
        // LoginPhoneQuickFragment binds in initData, before its views are found: nothing to bind then.
        if (editText == null || clearButton == null) return;
        // The first visibility follows the current text, because the watcher only fires on later
        // changes.
        clearButton.setVisibility(editText.getText().length() > 0 ? View.VISIBLE : View.GONE);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // GONE is used rather than INVISIBLE, so the button gives up its layout space
                // while the field is empty.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires afterTextChanged, which then hides the button.
                editText.setText("");
            }
        });
    }
}
