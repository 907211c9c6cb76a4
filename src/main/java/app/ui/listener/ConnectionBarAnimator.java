/*
 * Drives the height of the connection status bar from a ValueAnimator. On each frame the animated
 * value becomes the root view's layout height in pixels, and a relayout is requested.
 */
package app.ui.listener;

import android.animation.ValueAnimator;

import com.drametix.tagaccess2.ui.ConnectionStatusFragment;

public final class ConnectionBarAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final ConnectionStatusFragment fragment;

    public ConnectionBarAnimator(final ConnectionStatusFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animation) {
        // The bar is hidden while its height changes and shown again afterwards.
        fragment.binding.root.setAlpha(0);
        float animatedValue = (float) animation.getAnimatedValue();
        // The float is truncated toward zero, so a frame value of 120.7 sets the height to 120.
        fragment.binding.root.getLayoutParams().height = (int) animatedValue;
        fragment.binding.root.requestLayout();
        fragment.binding.root.setAlpha(1);
        fragment.binding.root.requestLayout();
    }
}
