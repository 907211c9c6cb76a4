/*
 * A zero-argument function that returns the enum array it was built with, the same object on every
 * call.
 */
package app.enums;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EnumValuesProvider extends Lambda implements Function0 {
   public final Enum[] entries;

   @Override
   public final Enum[] invoke() {
      return this.entries;
   }

   public EnumValuesProvider(Enum[] entries) {
      super(0);
      this.entries = entries;
   }
}
