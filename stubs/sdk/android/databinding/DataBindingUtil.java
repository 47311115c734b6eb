// Stand-in for the data binding library's DataBindingUtil: the app has no binding layouts, so a plain view is refused.
package android.databinding;

import android.view.View;

public class DataBindingUtil {

  @SuppressWarnings("unchecked")
  public static <T extends ViewDataBinding> T bind(View root) {
    // Returns only a binding already stored as the view's plain tag, whereas the library builds
    // one for a real binding layout.
    if (root.getTag() instanceof ViewDataBinding) {
      return (T) root.getTag();
    }
    throw new IllegalArgumentException("View is not a binding layout");
  }
}
