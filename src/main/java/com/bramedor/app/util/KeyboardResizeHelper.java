/*
 * Keeps an activity's first content child sized to the visible window when the soft keyboard
 * opens. assistActivity adds a global-layout listener that compares the visible frame height with
 * the last one seen. On a change, it sets the child's height and requests layout. Call it after
 * setContentView, since the content frame must already have a child.
 */
package com.bramedor.app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardResizeHelper {

    private View contentView;
    private int usableHeightPrev;
    private FrameLayout.LayoutParams contentParams;

    public static void assistActivity(Activity activity) {
        new KeyboardResizeHelper(activity);
    }

    private KeyboardResizeHelper(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        ViewTreeObserver viewTreeObserver = contentView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(this::possiblyResizeContent);
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    // Shrinks the content to the visible area when the soft keyboard takes more than a quarter of the screen
    private void possiblyResizeContent() {
        int usableHeightNow = computeUsableHeight();
        if (usableHeightNow != usableHeightPrev) {
            int usableHeightSansKeyboard = contentView.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // Example: a root height of 2000 and a visible height of 1200 differ by 800, which is
            // above 500, so the height becomes 1200. A visible height of 1900 differs by only 100,
            // so the full 2000 is restored.
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                contentParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                contentParams.height = usableHeightSansKeyboard;
            }
            contentView.requestLayout();
            usableHeightPrev = usableHeightNow;
        }
    }

    private int computeUsableHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return (r.bottom - r.top);
    }
}
