/*
 * Calls a named method by reflection, even a private or inherited one, searching from the given
 * class up through its superclasses. It returns null when both class and object are null or no
 * matching method is found.
 */
package com.alrovel.cms.sdk.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TestUtils {

    public static Object call_method(Class<?> whichClass, Object whichObject, String methodName,
            Object[] methodParams, Class<?>[] paramTypes)
            throws Throwable, SecurityException, IllegalAccessException, IllegalArgumentException {
        Method mt = null;
        Object retval = null;

        if (whichClass == null && whichObject == null)
            return null;

        if (whichClass == null)
            whichClass = whichObject.getClass();
        Class<?> cl = whichClass;
        // The nearest class declaring a matching signature wins, so a subclass override hides its
        // parent's version.
        while (mt == null && cl != null) {
            try {
                mt = cl.getDeclaredMethod(methodName, paramTypes);
            } catch (NoSuchMethodException e2) {
                // go up
            }
            cl = cl.getSuperclass();
        }

        if (mt != null) {
            mt.setAccessible(true);
            try {
                retval = mt.invoke(whichObject, methodParams);
            } catch (IllegalAccessException | IllegalArgumentException e1) {
                e1.printStackTrace();
                throw e1;
            } catch (InvocationTargetException e2) {
                e2.printStackTrace();
                // Rethrows the invoked method's own exception rather than the reflection wrapper.
                throw e2.getCause();
            }
        }
        return retval;
    }

}
