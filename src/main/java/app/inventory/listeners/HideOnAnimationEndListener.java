/*
 * Hides a view once an animation on it finishes.
 */
package app.inventory.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets visibility to GONE when the animation ends.
 */
public final class HideOnAnimationEndListener extends AnimatorListenerAdapter
{
    public final View view;

    public HideOnAnimationEndListener(View view)
    {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation)
    {
        // The view is set to GONE rather than INVISIBLE, so it stops taking up layout space.
        view.setVisibility(View.GONE);
    }
}
