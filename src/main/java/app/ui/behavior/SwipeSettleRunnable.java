/*
 * Runnable that drives the ViewDragHelper held in the behavior's field a. It reposts itself on the
 * view's next animation frame until settling finishes.
 */
package app.ui.behavior;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.behavior.SwipeDismissBehavior;

public final class SwipeSettleRunnable implements Runnable {
   public final SwipeDismissBehavior behavior;
   public final View view;
   public final boolean dismiss;

   public SwipeSettleRunnable(SwipeDismissBehavior swipeDismissBehavior, View view, boolean dismiss) {
      behavior = swipeDismissBehavior;
      this.view = view;
      this.dismiss = dismiss;
   }

   public void run() {
      ViewDragHelper dragHelper = behavior.a;
      // Reposting stops when a is null or reports no further motion; passing true lets the helper
      // defer its state callbacks rather than run them within this frame.
      if (dragHelper != null && dragHelper.continueSettling(true)) {
         ViewCompat.postOnAnimation(view, this);
      } else if (this.dismiss) {
         behavior.getClass();
      }

   }
}
