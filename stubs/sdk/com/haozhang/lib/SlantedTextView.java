// Stand-in for haozhang's SlantedTextView badge: a plain TextView.
package com.haozhang.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SlantedTextView extends TextView {

  public SlantedTextView(Context context) {
    super(context);
  }

  public SlantedTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
