/*
 * Makes SecurityManager's protected array of call-stack classes public.
 */
package support;

public final class ClassContextSecurityManager extends SecurityManager {

    @Override
    public final Class[] getClassContext() {
        return super.getClassContext();
    }
}
