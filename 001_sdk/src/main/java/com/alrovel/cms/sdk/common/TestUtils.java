/*
 * Invokes a method by name through reflection, including private methods and methods inherited
 * from superclasses.
 */
package com.alrovel.cms.sdk.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class TestUtils {

	public static Object call_method(Class<?> whichClass, Object whichObject, String methodName, Object[] methodParams,
			Class<?>[] paramTypes) throws Throwable, SecurityException, IllegalAccessException, IllegalArgumentException {

		Object retval = null;
		if ((whichClass == null) && (whichObject == null)) {
			return null;
		}
		if (whichClass == null) {
			whichClass = whichObject.getClass();
		}

		Method mt = null;
		Class<?> cl = whichClass;

		// Walks up from whichClass, so the most specific declaration with matching parameter types
		// is used, and if none is found nothing is invoked and null is returned.
		while ((mt == null) && (cl != null)) {
			try {
				mt = cl.getDeclaredMethod(methodName, paramTypes);

			} catch (NoSuchMethodException e) { 	
			}
			cl = cl.getSuperclass();
		}

		if (mt != null) {
			mt.setAccessible(true);
			try {
				retval = mt.invoke (whichObject, methodParams);
			} catch (IllegalAccessException | IllegalArgumentException e1) {
				e1.printStackTrace();
				throw e1;
			} catch (InvocationTargetException e2) {
				e2.printStackTrace();
				// Rethrows what the target method itself threw rather than the reflection wrapper.
				throw e2.getCause();
			}
		}
		
		return retval;
	}
}
