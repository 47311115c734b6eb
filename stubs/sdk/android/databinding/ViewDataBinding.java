// Stand-in for the data binding library's ViewDataBinding: the binding of a binding layout.
package android.databinding;

public abstract class ViewDataBinding {

  public abstract boolean setVariable(int variableId, Object value);
}
