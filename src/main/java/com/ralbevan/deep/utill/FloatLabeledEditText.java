/*
 * A vertical LinearLayout whose constructor adds a small, invisible label as its first child. The
 * first EditText added afterwards, from the layout or from code, is captured in addView. Its hint
 * is copied to the label unless a label text is already set. A text watcher then shows the label
 * while the field holds text and hides it when the field is empty. setHint keeps the label and the
 * field's hint the same.
 */
package com.ralbevan.deep.utill;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps one EditText (its child in the layout) and shows the field's hint as a small label above
 * it while the field holds text, so the hint stays readable once the user types.
 */
public class FloatLabeledEditText extends LinearLayout {

    private final TextView label;
    private EditText editText;

    public FloatLabeledEditText(Context context) {
        this(context, null);
    }

    public FloatLabeledEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        label = new TextView(context);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // INVISIBLE rather than GONE keeps the label's space, so the field does not jump when the
        // label appears.
        label.setVisibility(INVISIBLE);
        // Added in the constructor, before the inflater adds the children, so the label sits at
        // index 0 above the field.
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // Only the first EditText is wired; any later one is added but the label ignores it.
        if (child instanceof EditText && editText == null) {
            editText = (EditText) child;
            // A text set through setHint before the field arrived wins over the field's own hint.
            if (TextUtils.isEmpty(label.getText()))
                label.setText(editText.getHint());
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    updateLabel();
                }
            });
            // Runs once now, so a field that arrives already holding text shows its label at once.
            updateLabel();
        }
    }

    private void updateLabel() {
        label.setVisibility(editText != null && editText.length() > 0 ? VISIBLE : INVISIBLE);
    }

    /** Sets the label and the field's hint. */
    public void setHint(CharSequence hint) {
        label.setText(hint);
        // Before any EditText is added only the label changes; addView later keeps that label.
        if (editText != null)
            editText.setHint(hint);
    }
}
