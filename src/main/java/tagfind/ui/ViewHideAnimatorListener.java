/*
 * Sets the view to GONE when the animation ends, so the view no longer takes layout space
 * afterwards.
 */
package tagfind.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ViewHideAnimatorListener extends AnimatorListenerAdapter {
    public final View view;

    public ViewHideAnimatorListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.view.setVisibility(View.GONE);
    }
}
