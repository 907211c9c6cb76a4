// Stand-in for androidx.viewbinding:viewbinding (the Android Gradle plugin's library, not served by
// any registry here): the interface that every generated binding class implements.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
