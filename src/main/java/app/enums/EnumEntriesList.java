/*
 * Presents an enum's constants as a read-only list that pulls the array from a provider on first
 * use and then answers every query from the cached copy. Lookups use a constant's ordinal as its
 * index instead of scanning, and an identity check at that slot confirms the match.
 */
package app.enums;

import kotlin.collections.AbstractList;
import kotlin.collections.ArraysKt;
import kotlin.enums.EnumEntries;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EnumEntriesList extends AbstractList implements EnumEntries, Serializable {
   /**
    * Null until first read, and volatile so that an array cached by one thread is seen by the
    * others.
    */
   public volatile Enum[] cachedEntries;
   public final Function0 entriesProvider;

   /**
    * These Object overloads answer false or -1 for anything that is not an Enum, then hand off to
    * the Enum overloads.
    */
   @Override
   public final boolean contains(Object o) {
      if (!(o instanceof Enum)) {
         return false;
      }
      return this.contains((Enum) o);
   }

   @Override
   public final int indexOf(Object o) {
      if (!(o instanceof Enum)) {
         return -1;
      }
      return this.indexOf((Enum) o);
   }

   @Override
   public final int lastIndexOf(Object o) {
      if (!(o instanceof Enum)) {
         return -1;
      }
      return this.lastIndexOf((Enum) o);
   }

   public EnumEntriesList(Function0 entriesProvider) {
      super();
      Intrinsics.checkNotNullParameter(entriesProvider, "entriesProvider");
      this.entriesProvider = entriesProvider;
   }

   // Asks the provider for the entries only once and keeps the result.
   public final Enum[] getCachedEntries() {
      Enum[] cached = this.cachedEntries;
      if (cached != null) {
         return cached;
      }
      return this.cachedEntries = (Enum[]) this.entriesProvider.invoke();
   }

   @Override
   public int getSize() {
      return this.getCachedEntries().length;
   }

   public boolean contains(Enum element) {
      Intrinsics.checkNotNullParameter(element, "element");
      // True only when the slot at the element's ordinal holds that same object. With entries [A,
      // B, C], B has ordinal 1 and entries[1] is B, so the answer is true. A constant of another
      // enum with ordinal 1 fails the identity test, and one with ordinal 7 gets null from
      // getOrNull.
      return ArraysKt.getOrNull(this.getCachedEntries(), element.ordinal()) == element;
   }

   @Override
   public Enum get(int index) {
      Enum[] entries = this.getCachedEntries();
      int length = entries.length;
      // Throws for any index outside 0 to length minus 1 before the array is indexed.
      AbstractList.Companion.checkElementIndex$kotlin_stdlib(index, length);
      return entries[index];
   }

   public int indexOf(Enum element) {
      Intrinsics.checkNotNullParameter(element, "element");
      int ordinal = element.ordinal();
      return ArraysKt.getOrNull(this.getCachedEntries(), ordinal) != element ? -1 : ordinal;
   }

   public int lastIndexOf(Enum element) {
      Intrinsics.checkNotNullParameter(element, "element");
      // A constant can match only at its own ordinal, so its first and last positions are the
      // same.
      return this.indexOf((Object) element);
   }
}
