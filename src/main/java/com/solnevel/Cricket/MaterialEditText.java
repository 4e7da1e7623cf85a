/*
 * A plain EditText subclass with only the two-argument constructor, which is the one used when the
 * view is inflated from layout XML.
 */
package com.solnevel.Cricket;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text field of the phone and OTP dialogs; callers only read its text.
 */
public class MaterialEditText extends EditText {

    public MaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
