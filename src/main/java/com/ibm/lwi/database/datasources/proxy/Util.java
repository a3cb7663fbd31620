package com.ibm.lwi.database.datasources.proxy;

import java.lang.reflect.Method;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Calls setters by name on an object whose class is chosen at run time.
 */
public class Util
{

    private static final String CLASS = Util.class.getName();

    private static Logger logger = Logger.getLogger(Util.class.getPackage().getName());

    /**
     * Calls the public method of that name taking one String on the target.
     */
    public static void invokeStringMethod(Object target, String methodName, String value)
    {
        invokeMethod(target, methodName, new Class[] { String.class }, new Object[] { value });
    }

    /**
     * Calls the public method of that name and parameter types on the target, inherited ones
     * included. A missing method, or one that throws, is logged as a warning and skipped, so
     * that the caller's remaining settings are still applied.
     */
    public static void invokeMethod(Object target, String methodName, Class[] paramTypes,
            Object[] args)
    {
        // the arguments are not logged as one of them may be the database password
        logger.entering(CLASS, "invokeMethod", methodName);
        // A null target throws NullPointerException here, outside the try, so it is not logged and
        // skipped like a missing method.
        Class clazz = target.getClass();

        try
        {
            // getMethod needs an exact parameter type match, so invokeStringMethod finds no setter
            // taking an int.
            Method method = clazz.getMethod(methodName, paramTypes);
            method.invoke(target, args);
        }
        catch (Exception e)
        {
            logger.log(Level.WARNING, "Can't invoke " + methodName + " on " + clazz.getName());
        }

        logger.exiting(CLASS, "invokeMethod");
    }
}
