// Stand-in for the data-binding runtime's ViewDataBinding (androidx.databinding; no databinding-runtime version is served), written for this app's callers.
package androidx.databinding;

import android.view.View;

/**
 * Base of a layout's binding class. A binding for layout some_name is the class
 * SomeNameBinding in the app package's "databinding" subpackage, with a static bind(View).
 */
public abstract class ViewDataBinding {
    protected ViewDataBinding(View root) {
    }
}
