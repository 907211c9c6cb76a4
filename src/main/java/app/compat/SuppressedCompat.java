/*
 * Routes Kotlin's suppressed-exception helpers by platform level. When SdkInfo.sdkVersion is known
 * and below 19, both methods defer to the PlatformImplementations base behaviour. Otherwise they
 * call Throwable.addSuppressed and Throwable.getSuppressed directly, so a null (unknown) version
 * takes the direct path.
 */
package app.compat;

import kotlin.collections.ArraysKt;

import kotlin.internal.PlatformImplementations;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.InvocationTargetException;
import java.util.List;

/** Compatibility delegate for getSuppressed and addSuppressed. */
public class SuppressedCompat extends PlatformImplementations {
    /**
     * Both arguments must be non-null, since Intrinsics throws before any work if either is null.
     * For version 18 the superclass records the exception, while for 19 or an unknown version the
     * Throwable method is used.
     */
    @Override
    public void addSuppressed(Throwable throwable, Throwable exception) {
        Intrinsics.checkNotNullParameter(throwable, "cause");
        Intrinsics.checkNotNullParameter(exception, "exception");
        Integer sdkVersion = SdkInfo.sdkVersion;
        if (sdkVersion != null && sdkVersion.intValue() < 19) {
            super.addSuppressed(throwable, exception);
        } else {
            throwable.addSuppressed(exception);
        }
    }

    @Override
    public List<Throwable> getSuppressed(Throwable exception) throws IllegalAccessException, InvocationTargetException {
        List<Throwable> suppressed;
        Intrinsics.checkNotNullParameter(exception, "exception");
        Integer sdkVersion = SdkInfo.sdkVersion;
        if (sdkVersion != null && sdkVersion.intValue() < 19) {
            suppressed = super.getSuppressed(exception);
        } else {
            // The platform array is wrapped by ArraysKt.asList as a fixed-size list view backed by
            // that array, not copied into a new list.
            Throwable[] throwableArray = exception.getSuppressed();
            Intrinsics.checkNotNullExpressionValue(throwableArray, "exception.suppressed");
            suppressed = ArraysKt.asList(throwableArray);
        }
        return suppressed;
    }
}
