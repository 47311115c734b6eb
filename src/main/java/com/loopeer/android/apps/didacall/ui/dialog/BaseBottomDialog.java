/*
 * Shows a dialog pinned to the bottom of the screen, with no title bar and a window stretched to
 * fill its parent in both directions. Subclasses pass their own theme through the two-argument
 * constructor, and the one-argument form uses the bottom dialog theme.
 */
package com.loopeer.android.apps.didacall.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.loopeer.android.apps.didacall.R;

public class BaseBottomDialog extends AppCompatDialog {


    public BaseBottomDialog(Context context) {
        this(context, R.style.Theme_Didacall_Dialog_Bottom);
    }

    public BaseBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        // Runs after super so getWindow() exists. requestFeature must precede any setContentView,
        // which subclasses call only after this constructor returns.
        setupWindow();
    }

    protected BaseBottomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        this(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
    }

    private void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

}
