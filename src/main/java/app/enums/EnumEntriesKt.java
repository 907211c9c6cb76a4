/*
 * Builds lazily cached enum entry lists, either from a function that supplies the array or from a
 * ready array wrapped in EnumValuesProvider.
 */
package app.enums;

import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class EnumEntriesKt {
   public static final <E extends Enum<E>> EnumEntries enumEntries(Function0 entriesProvider) {
      Intrinsics.checkNotNullParameter(entriesProvider, "entriesProvider");
      return new EnumEntriesList(entriesProvider);
   }

   public static final <E extends Enum<E>> EnumEntries enumEntries(E[] entries) {
      Intrinsics.checkNotNullParameter(entries, "entries");
      EnumEntriesList list = new EnumEntriesList(new EnumValuesProvider(entries));
      // Calling size reads the array at once, so it is already cached when the list is returned.
      list.size();
      return list;
   }
}
