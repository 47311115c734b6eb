/*
 * LinearLayout holding the twelve DialpadKeyButton keys, the digits EditText and the delete
 * button. After inflation it labels every key with its number, or with the star or pound string,
 * plus a letters string. It also caches the field and the button, which BaseDialpadFragment reads
 * through the getters. setCanDigitsBeEdited switches the delete button's visibility and the
 * field's interactivity together and records the choice. Hover events are consumed here.
 */
package com.loopeer.android.apps.didacall.dialpad;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopeer.android.apps.didacall.R;

/**
 * View that displays a twelve-key phone dialpad.
 */
public class DialpadView extends LinearLayout {
    /** The view containing the dial number EditText widget. */
    private EditText digitsView;

    private ImageButton deleteButton;
    /**
     * Order matters: for the first ten entries index i is the digit, so setupKeyLabels can use
     * String.valueOf(i). letterIds must follow the same order, with star at 10 and pound at 11.
     */
    private final int[] keyIds = { R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five,
            R.id.six, R.id.seven, R.id.eight, R.id.nine, R.id.star, R.id.pound };
    /**
     * Set only by setCanDigitsBeEdited, and false until that method is called.
     */
    private boolean canDigitsBeEdited;

    public DialpadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public DialpadView(Context context) {
        this(context, null);
    }

    public DialpadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the children are inflated, so findViewById can reach the keys.
        setupKeyLabels();

        // These stay null until inflation finishes, and the getters return these cached views.
        digitsView = (EditText) findViewById(R.id.digits);
        deleteButton = (ImageButton) findViewById(R.id.delete_button);
    }

    private void setupKeyLabels() {
        int[] letterIds = {
                R.string.dialpad_0_letters,
                R.string.dialpad_1_letters,
                R.string.dialpad_2_letters,
                R.string.dialpad_3_letters,
                R.string.dialpad_4_letters,
                R.string.dialpad_5_letters,
                R.string.dialpad_6_letters,
                R.string.dialpad_7_letters,
                R.string.dialpad_8_letters,
                R.string.dialpad_9_letters,
                R.string.dialpad_star_letters,
                R.string.dialpad_pound_letters
        };

        final Resources resources = getContext().getResources();

        for (int i = 0; i < keyIds.length; i++) {
            // Each key layout must hold dialpad_key_number; dialpad_key_letters is optional.
            DialpadKeyButton keyButton = (DialpadKeyButton) findViewById(keyIds[i]);
            TextView numberView = (TextView) keyButton.findViewById(R.id.dialpad_key_number);
            TextView lettersView = (TextView) keyButton.findViewById(R.id.dialpad_key_letters);

            final String numberString;
            if (keyIds[i] == R.id.pound) {
                numberString = resources.getString(R.string.dialpad_key_pound);
            } else if (keyIds[i] == R.id.star) {
                numberString = resources.getString(R.string.dialpad_key_star);
            } else {
                // For example, i = 7 is R.id.seven and gets "7".
                numberString = String.valueOf(i);
            }
            numberView.setText(numberString);
            // The content description matches the label for accessibility.
            keyButton.setContentDescription(numberString);
            if (lettersView != null) lettersView.setText(resources.getString(letterIds[i]));
        }
    }

    /**
     * Sets whether the digits in the dialpad can be directly edited. If true, the delete button
     * will be visible.
     */
    public void setCanDigitsBeEdited(boolean canBeEdited) {
        // GONE also removes the button's space from the layout.
        findViewById(R.id.delete_button).setVisibility(canBeEdited ? VISIBLE : GONE);

        EditText digits = (EditText) findViewById(R.id.digits);
        digits.setClickable(canBeEdited);
        digits.setLongClickable(canBeEdited);
        digits.setFocusableInTouchMode(canBeEdited);
        // The cursor is hidden whether or not editing is allowed.
        digits.setCursorVisible(false);

        canDigitsBeEdited = canBeEdited;
    }

    /**
     * @return true if the digits in the dialpad can be directly edited.
     */
    public boolean isDigitsEditable() {
        return canDigitsBeEdited;
    }

    @Override
    public boolean onHoverEvent(MotionEvent event) {
        // Consumes all hover events.
        return true;
    }

    public EditText getDigitsEditText() {
        return digitsView;
    }

    public ImageButton getDeleteButton() {
        return deleteButton;
    }
}
