/*
 * Matches channel-list items whose frequency equals the one given at construction, so it can be
 * passed to any Predicate-taking call over a channel list.
 */
package com.drametix.stuhfl;

import com.drametix.stuhflBridge.BR_ST25RU3993_ChannelList;

import java.util.function.Predicate;

public final class FrequencyPredicate implements Predicate {
   public final long frequency;

   public FrequencyPredicate(long frequency) {
      this.frequency = frequency;
   }

   @Override
   public final boolean test(Object o) {
      // The cast throws ClassCastException for any other object, and a null argument throws
      // NullPointerException.
      return ((BR_ST25RU3993_ChannelList.STUHFL_T_ST25RU3993_ChannelItem) o).frequency == this.frequency;
   }
}
