/*
 * Swaps in a SideIndexBar with no background and grey letters, then calls show(), which starts the
 * bar's hidden-to-visible transition.
 */
package com.loopeer.android.apps.didacall.indexscroll;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;

import com.loopeer.android.apps.didacall.R;

public class CustomContactListView extends ContactListView {

    public CustomContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupIndexBar() {
        indexBar = new SideIndexBar(getContext(),this);
        indexBar.setShowBackground(false);
        indexBar.setLetterColor(ContextCompat.getColor(getContext(), R.color.text_color_grey));
        // From the hidden state this posts an immediate message that sets alpha to 1 and marks the
        // bar visible.
        indexBar.show();
    }
}
