// Stand-in for androidx.databinding:viewbinding (not served by the registry): the interface that
// PermissionX's generated layout bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
