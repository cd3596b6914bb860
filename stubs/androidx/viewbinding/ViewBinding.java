// Small working replacement for androidx.viewbinding's ViewBinding (not served here): the type the
// generated binding classes in databinding/ implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {

    /** The outermost view of the bound layout. */
    View getRoot();
}
