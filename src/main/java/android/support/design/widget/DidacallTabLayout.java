/*
 * A TabLayout subclass that adds no behaviour; its one constructor passes the context and XML
 * attributes straight to TabLayout.
 */
package android.support.design.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The Discover tab's tab strip over its pager.
 */
public class DidacallTabLayout extends TabLayout {

    public DidacallTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
