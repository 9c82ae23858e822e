/*
 * An e-mail input field built on a wrapped editText: the constructors, the dispatch override and
 * validate all pass an integer code to one dispatcher, which reduces it modulo a value computed at
 * run time and picks a case. The cases set up the field (input type, whitespace filter, focus
 * listener, text watcher, optional multi-line mode), load the error message from string resources,
 * or report whether the current value is a valid e-mail address. Any reduced key with no case here
 * is passed to the superclass, so the two dispatchers together form one table of operations.
 */
package com.selralin.inputtextvalidationview;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import com.selralin.BarclayCardApplication;
import com.selralin.R;
import com.selralin.utils.StringUtils;

import common.BaseEditText;
import common.ConstantSource;
import common.EmailFocusChangeListener;
import common.EmailInputFilter;
import common.EmailTextWatcher;
import common.Validatable;

public class EmailAddressTextView extends BaseEditText implements Validatable {


    public EmailAddressTextView(Context context) {
        // Setup runs through dispatch only after the superclass constructor, so editText and the
        // other inherited state are already in place.
        super(context);
        dispatch(186567);
    }

    public EmailAddressTextView(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        dispatch(209886);
    }

    // Routes a call code to its handler; codes not handled here go to the superclass.
    private Object dispatchValidation(int pos, Object... objects) {
        // Only the reduced key is used from here on, and the default branch hands that reduced
        // key, not the original pos, to the superclass.
        int key = pos % (0x262771f0 ^ ConstantSource.value());
        switch (key) {
            case 970:
                super.dispatch(380884);
                break;
            case 24:
                editText.setOnFocusChangeListener(new EmailFocusChangeListener(this));
                editText.addTextChangedListener(new EmailTextWatcher(this));
                break;
            case 15:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                editText.setFilters(new InputFilter[]{EmailInputFilter.INSTANCE});
                editText.setOnFocusChangeListener(new EmailFocusChangeListener(this));
                editText.addTextChangedListener(new EmailTextWatcher(this));
                // Boolean.TRUE.equals treats a null multiLine as false; when true, the input type
                // set above is replaced, but the filter and listeners stay.
                if (Boolean.TRUE.equals(multiLine)) {
                    editText.setSingleLine(false);
                    editText.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
                    editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                }
                break;
            case 7327:
                super.setErrorMessage(BarclayCardApplication.getApplication().getResources().getString(R.string.validation_email_error));
                break;
            case 6951:
                // Returns a boxed Boolean, which validate unboxes.
                return StringUtils.isEmailValid(getValue());
            default:
                return super.dispatch(key, objects);
        }
        return null;
    }

    // Input filter body: rejects any inserted text that contains whitespace.
    public static Object filterWhitespace(int pos, Object... objects) {
        switch (pos % (0x262771f0 ^ ConstantSource.value())) {
            case 25:
                CharSequence source = (CharSequence) objects[0];
                int start = (int) objects[1];
                int end = (int) objects[2];
                Spanned dest = (Spanned) objects[3];
                int dstart = (int) objects[4];
                int dend = (int) objects[5];
                for (int i = start; i < end; i++) {
                    if (Character.isWhitespace(source.charAt(i))) {
                        return "";
                    }
                }
                return null;
        }
        return null;
    }

    @Override
    public Object dispatch(int pos, Object... objects) {
        return dispatchValidation(pos, objects);
    }

    /**
     * Checks whether the entered value is a valid e-mail address.
     *
     * @return true if the value is a valid e-mail address
     */
    @Override
    public boolean validate() {
        // The code must reduce to the validity case, since any case returning null would make this
        // unboxing throw a NullPointerException.
        return (boolean) dispatchValidation(667656);
    }

}
