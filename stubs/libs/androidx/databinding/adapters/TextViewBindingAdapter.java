// Stand-in for the androidx data-binding runtime (not served here).
package androidx.databinding.adapters;

import android.widget.TextView;

/**
 * The "android:text" binding adapter.
 */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
