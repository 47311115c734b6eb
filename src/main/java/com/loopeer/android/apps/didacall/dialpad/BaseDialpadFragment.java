/*
 * Abstract fragment that inflates a layout chosen by a subclass, containing a DialpadView, and
 * drives its digit field. Key taps reach onClick and onLongClick, which turn them into synthetic
 * key-down events on the EditText, so input goes through the field's own key handling. The
 * fragment also watches that EditText: every change re-runs the input-row slide animation, hides
 * the cursor when the field is empty, notifies the OnDigitsChangedListener and updates the delete
 * button. Touches on the spacer report to the hosting activity, cast to DialpadVisibilityListener,
 * but only while no digits are entered. All view fields are set in onViewCreated, which must run
 * before any handler fires.
 */
package com.loopeer.android.apps.didacall.dialpad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.loopeer.android.apps.didacall.R;
import com.loopeer.android.apps.didacall.listener.DialpadVisibilityListener;
import com.loopeer.android.apps.didacall.ui.fragment.base.BaseFragment;

import java.util.HashSet;

public abstract class BaseDialpadFragment extends BaseFragment implements
        TextWatcher, View.OnClickListener,View.OnLongClickListener {

    /**
     * Key views are added on each key click, and the zero key is removed again after its long
     * press; the initial capacity of 12 matches the twelve keys.
     */
    private final HashSet<View> pressedKeys = new HashSet<>(12);
    /**
     * Optional and may stay null; afterTextChanged checks it before notifying.
     */
    private OnDigitsChangedListener listener;

    /**
     * The layout returned here must hold dialpad_view, layout_input_container, digits_container,
     * spacer and all twelve key ids, since onViewCreated and setupKeyListeners look them up and
     * use them without null checks.
     */
    public abstract int getLayoutResId();

    public void setOnDigitsChangedListener(OnDigitsChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Called with the whole current text after every change, including clears, not just the
     * changed character.
     */
    public interface OnDigitsChangedListener {
        void onDigitsChanged(String digits);
    }

    private EditText digitsEditText;
    private LinearLayout inputContainer;
    private LinearLayout digitsContainer;
    private DialpadView dialpadView;
    private View deleteButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return inflater.inflate(getLayoutResId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        dialpadView = (DialpadView) view.findViewById(R.id.dialpad_view);
        inputContainer = (LinearLayout) view.findViewById(R.id.layout_input_container);
        digitsContainer = (LinearLayout) view.findViewById(R.id.digits_container);

        // Makes the digit field clickable, long-clickable and focusable, and shows the delete
        // button; the click and long-click handlers below depend on this.
        dialpadView.setCanDigitsBeEdited(true);

        digitsEditText = dialpadView.getDigitsEditText();
        digitsEditText.setOnClickListener(this);
        digitsEditText.setOnLongClickListener(this);
        // The fragment watches its own field, so edits from sendKeyEvent, clearDigits and long
        // presses all pass through onTextChanged and afterTextChanged.
        digitsEditText.addTextChangedListener(this);

        setupKeyListeners(view);

        deleteButton = dialpadView.getDeleteButton();
        // getDeleteButton returns whatever the layout provided, so a missing button is tolerated
        // at this point.
        if (deleteButton != null) {
            deleteButton.setOnClickListener(this);
            deleteButton.setOnLongClickListener(this);
        }

        view.findViewById(R.id.spacer).setOnTouchListener(SpacerTouchListener.create(this));

        // The cursor starts hidden; tapping or long-pressing the digits field shows it.
        digitsEditText.setCursorVisible(false);
    }

    /** Returns whether the touch event that is passed should make the Dialpad close. */
    final boolean onSpacerTouch(View view, MotionEvent event) {
        boolean result = false;
        // Returning true consumes the touch and hides the dialpad; while digits are present it
        // returns false and the touch passes on.
        if (isDigitsEmpty()) {
            hideDialpad();
            result = true;
        }
        return result;
    }

    /**
     * Reports true to the hosting activity, which must implement DialpadVisibilityListener for the
     * cast to succeed.
     */
    private void hideDialpad(){
        ((DialpadVisibilityListener)getActivity()).onDialpadVisibilityChanged(true);
    }

    private void setupKeyListeners(View contentView) {

        int[] keyViewIds = { R.id.one, R.id.two, R.id.three, R.id.four,
                R.id.five, R.id.six, R.id.seven, R.id.eight,
                R.id.nine ,R.id.star, R.id.zero, R.id.pound};
        // Every key gets the shared click handler, and onClick tells the keys apart by view id.
        for (int id : keyViewIds) {
            DialpadKeyButton dialpadKey = (DialpadKeyButton) contentView.findViewById(id);
            dialpadKey.setOnClickListener(this);
        }

        // Only keys one and zero get long-click handling, matching the shortcuts in onLongClick.
        DialpadKeyButton one = (DialpadKeyButton) contentView.findViewById(R.id.one);
        one.setOnLongClickListener(this);

        DialpadKeyButton zero = (DialpadKeyButton) contentView.findViewById(R.id.zero);
        zero.setOnLongClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Hidden-state changes can arrive before the view exists or after detachment, and the code
        // below needs both the views and the activity.
        if (getView() == null || getActivity() == null) {
            return;
        }

        if (!hidden) {

            // Slides the pad in each time it becomes visible, and focuses the field so that key
            // input lands there.
            dialpadView.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.dialpad_slide_in_bottom));

            digitsEditText.requestFocus();
        }
    }

    public EditText getDigitsEditText() {
        return digitsEditText;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputes the input-row position, since the text may have changed while the fragment
        // was paused.
        updateInputAnimation();
    }

    private void updateInputAnimation() {
        // Collapse case: the field is empty, the row has not moved yet (y == 0) and it has been
        // laid out (height > 0). The y of digitsContainer animates from 0 to the input height, for
        // example 0 to 48 over 200 ms, and then the row goes invisible. Because y is no longer 0
        // afterwards, repeated empty edits do not restart the animation.
        if (isDigitsEmpty() && digitsContainer.getY() == 0 && inputContainer.getHeight() > 0) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(digitsContainer, "y", 0, inputContainer.getHeight());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    inputContainer.setVisibility(View.INVISIBLE);
                }
            });
            animator.setDuration(200);
            animator.start();
        } else if (!isDigitsEmpty() && inputContainer.getVisibility() != View.VISIBLE) {
            inputContainer.setVisibility(View.VISIBLE);
            // measure(0, 0) uses unspecified specs, which gives a measured height to animate from
            // without waiting for a layout pass.
            inputContainer.measure(0, 0);
            ObjectAnimator animator = ObjectAnimator.ofFloat(digitsContainer, "y", inputContainer.getMeasuredHeight(), 0);
            animator.setDuration(200);
            animator.start();
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.delete_button) {
            sendKeyEvent(KeyEvent.KEYCODE_DEL);
        } else if (viewId == R.id.digits) { // When We tap on the digits view
            if (!isDigitsEmpty()) {
                digitsEditText.setCursorVisible(true);
            }
        } else if (view instanceof DialpadKeyButton) {
            if (viewId == R.id.one) {
                sendKeyEvent(KeyEvent.KEYCODE_1);
            } else if (viewId == R.id.two) {
                sendKeyEvent(KeyEvent.KEYCODE_2);
            } else if (viewId == R.id.three) {
                sendKeyEvent(KeyEvent.KEYCODE_3);
            } else if (viewId == R.id.four) {
                sendKeyEvent(KeyEvent.KEYCODE_4);
            } else if (viewId == R.id.five) {
                sendKeyEvent(KeyEvent.KEYCODE_5);
            } else if (viewId == R.id.six) {
                sendKeyEvent(KeyEvent.KEYCODE_6);
            } else if (viewId == R.id.seven) {
                sendKeyEvent(KeyEvent.KEYCODE_7);
            } else if (viewId == R.id.eight) {
                sendKeyEvent(KeyEvent.KEYCODE_8);
            } else if (viewId == R.id.nine) {
                sendKeyEvent(KeyEvent.KEYCODE_9);
            } else if (viewId == R.id.zero) {
                sendKeyEvent(KeyEvent.KEYCODE_0);
            } else if (viewId == R.id.pound) {
                sendKeyEvent(KeyEvent.KEYCODE_POUND);
            } else if (viewId == R.id.star) {
                sendKeyEvent(KeyEvent.KEYCODE_STAR);
            }
            pressedKeys.add(view);
        }
    }

    public void clearDigits(){
        // Clearing fires the TextWatcher, so the listener receives an empty string and the input
        // row collapses.
        digitsEditText.getText().clear();
    }

    private void sendKeyEvent(int keyCode) {
        // If there is no view, or the view is not visible (for whatever reason), then do not
        // process key events.
        if (getView() == null || getView().getTranslationY() != 0) {
            return;
        }

        // Only a key-down is sent, and the EditText's own onKeyDown applies it at the current
        // selection, so editing in the middle of the text works.
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        digitsEditText.onKeyDown(keyCode, event);

        // Hides the cursor once the caret sits at the end with no selection. With length 5 and
        // selection 5..5 the cursor is hidden; with selection 2..2 it stays visible.
        int length = digitsEditText.length();
        if (length == digitsEditText.getSelectionStart()
                && length == digitsEditText.getSelectionEnd()) {
            digitsEditText.setCursorVisible(false);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning true consumes the long press so that the normal click, and its digit, do not
        // follow; returning false lets the click proceed.
        final Editable digits = digitsEditText.getText();
        final int id = view.getId();
        if (id == R.id.delete_button) { // Clear the text
            digits.clear();
            return true;
        }

        if (id == R.id.one) { // Long press shortcut 1
            // The press is consumed only when the field is empty or holds exactly "1". A "1" with
            // the cursor at 1 becomes empty, and empty text stays empty. Any other text returns
            // false and the click still follows.
            if (isDigitsEmpty() || TextUtils.equals(digitsEditText.getText(), "1") ) {
                deleteDigitBeforeCursor();
                return true;
            }
            return false;
        }

        if (id == R.id.zero) { // Long press shortcut 0
            // Deletes the character before the cursor, then sends KEYCODE_PLUS. For example, "12"
            // with the cursor at the end loses its 2 before the plus key event is sent.
            deleteDigitBeforeCursor();
            sendKeyEvent(KeyEvent.KEYCODE_PLUS);
            // The zero key leaves pressedKeys after its long press.
            pressedKeys.remove(view);
            return true;
        }

        if (id == R.id.digits) { // Long press digits
            // Shows the cursor and returns false so that the EditText's default long-press
            // handling still runs.
            digitsEditText.setCursorVisible(true);
            return false;
        }

        return false;
    }

    /**
     * Nothing happens when the cursor is at 0. Otherwise setSelection(start) collapses any
     * selection to its start, and then the one character before it is removed; for example, "123"
     * with the cursor at 3 becomes "12".
     */
    private void deleteDigitBeforeCursor() {
        final int start = digitsEditText.getSelectionStart();
        if (start > 0) {
            digitsEditText.setSelection(start);
            digitsEditText.getText().delete(start - 1, start);
        }
    }

    private boolean isDigitsEmpty() {
        return digitsEditText.length() == 0;
    }

    /*
     * Updates the enabled/disabled state of the delete button.
     */
    private void updateDeleteButtonState() {
        // Skipped when the fragment is detached from an activity; otherwise the button is enabled
        // only while digits are present.
        if (getActivity() == null) {
            return;
        }

        final boolean enabled = !isDigitsEmpty();
        deleteButton.setEnabled(enabled);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each edit rechecks whether the input row must collapse or expand.
        updateInputAnimation();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty text hides the cursor before the listener is told the new text and the delete
        // button is refreshed.
        if (isDigitsEmpty()) {
            digitsEditText.setCursorVisible(false);
        }
        if (listener != null) {
            listener.onDigitsChanged(digitsEditText.getText().toString());
        }
        updateDeleteButtonState();
    }
}
