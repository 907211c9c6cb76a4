package app.ui.behavior;

import Y.H0_2;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import g0.l_2;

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
      l_2 dragHelper = behavior.a;
      // Reposts itself every animation frame while the drag helper keeps settling; stops once
      // settling ends or there is no helper.
      if (dragHelper != null && dragHelper.continueSettling(true)) {
         H0_2.postOnAnimation(view, this);
      } else if (this.dismiss) {
         behavior.getClass();
      }

   }
}
