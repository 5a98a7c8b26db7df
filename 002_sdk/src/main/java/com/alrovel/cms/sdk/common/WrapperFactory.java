package com.alrovel.cms.sdk.common;

/**
 * This class provides support for creating wrapper classes whose instances
 * can be replaced by substitute classes.
 * 
 * Pass in the class that will be used when non-replaced instances are called for.
 * Pass in replacement classes for the default by using the setStubClass method, which
 * takes the Class of the replacement. Instances of the replacement class must be
 * instances of the production class.
 * 
 * getInstance returns either the instance of the default class that was 
 * passed in with the WrapperFactory constructor or the replacement class 
 * that was passed in with setStubClass.
 */
public class WrapperFactory 
{
	/**
	 * Required; getInstance throws NullPointerException if this was passed as null and no stub is
	 * set.
	 */
	private Class<?> baseClass = null;
	
	/**
	 * 
	 * @param productionClass to use if no alternate class is specified
	 */
	public WrapperFactory(Class<?> productionClass) {
		baseClass = productionClass;
	}
	
	/**
	 * Stays null until setStubClass accepts a class, so getInstance falls back to baseClass.
	 */
	private Class<?> derivedClass = null;
	
	/**
	 * 
	 * @return the instance of the created class, either the default passed into the 
	 * constructor, or the replacement passed into the setStubClass
	 * @throws InstantiationException
	 * @throws IllegalAccessException
	 */
	public Object getInstance() throws InstantiationException, IllegalAccessException {
		Object retval = null;
		
		// Each call creates a new instance, so callers never share one object through this
		// factory.
		if (derivedClass == null)
			retval = baseClass.newInstance();
		else
			retval = derivedClass.newInstance();
		
		return retval;
	}
	
	/**
	 * 
	 * @param stubClass to use as the replacement for the default passed into constructor
	 * @throws Exception if the passed in class is not derived from the base class
	 */
	public void setStubClass(Class<?> stubClass) throws Exception {
		// The stub is instantiated once only to test its type, then discarded. It therefore needs
		// an accessible no-argument constructor, and its constructor side effects run at
		// registration.
		Object newObj = stubClass.newInstance();
		
		// On rejection derivedClass keeps its earlier value, so a previously accepted stub stays
		// in use.
		if (baseClass.isInstance(newObj))
			derivedClass = stubClass;
		else
			throw new Exception("This WrapperFactory requires a class derived from: " + baseClass.getName());
	}
}
