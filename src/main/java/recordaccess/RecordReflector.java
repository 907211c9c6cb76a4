package recordaccess;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helper for record types.
 */
public abstract class RecordReflector {

    /**
     * Get the canonical record constructor for a given class.
     */
    public abstract Constructor getCanonicalRecordConstructor(@SuppressWarnings("rawtypes") Class type);

    /**
     * Check if the given class is a record.
     */
    public abstract boolean isRecord(@SuppressWarnings("rawtypes") Class type);

    /**
     * Get the names of all record components in order.
     */
    public abstract String[] getRecordComponentNames(@SuppressWarnings("rawtypes") Class type);

    /**
     * Get the accessor method for a field on a record.
     */
    public abstract Method getAccessor(Class<?> declaringClass, Field field);
}
