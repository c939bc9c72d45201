/*
 * Calls public methods by name through reflection, creating a new instance of the target class
 * with its no-argument constructor for each call. Parameter types come from the runtime classes of
 * the arguments, so a method is found only if its declared types match those classes exactly. One
 * entry point picks the class from a name prefix, falls back to ReflectionFunc, and returns null
 * on failure. The other takes a full class name and returns false on failure.
 */
package com.cyralix.codegenerate.tool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * @ Brief   ：反射方法调用类
 */
public class InvokeReflectionFunc {




    /**
     * Returns null after printing the method name and stack trace for any listed reflective error.
     * It also returns null when the invoked method itself returns null.
     */
    public static Object InvokeReflectionFunction(String PeriName, String methodName, Object [] args)
    {

        try {
            Object result  =  FuncInvoke(PeriName,methodName,args);
            return result;

        } catch (ClassNotFoundException | NoSuchMethodException | SecurityException | IllegalAccessException
                | IllegalArgumentException | InvocationTargetException | InstantiationException  e) {

            System.out.println("Error methodName:  "+methodName);
            e.printStackTrace();
        }

        return null;
    }


    private static Object FuncInvoke(String PeriName, String methodName, Object [] args) throws ClassNotFoundException, NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, InstantiationException{
        Class<?> aClass = null;
        try {
            // For example, PeriName "Foo" loads FooReflectionFunc in this package. If that class
            // is missing, the catch below uses ReflectionFunc instead.
            aClass = Class.forName("com.cyralix.codegenerate.tool." + PeriName + "ReflectionFunc");

            //条件方法归入ReflectionFunc类中
            if(methodName.equals("OR")|| methodName.equals("AND")|| methodName.equals("OR_AND") || methodName.equals("AND_OR"))
            {
                // The condition methods OR, AND, OR_AND and AND_OR always resolve to
                // ReflectionFunc, even when the prefixed class exists.
                aClass = Class.forName("com.cyralix.codegenerate.tool.ReflectionFunc");
            }

        } catch (ClassNotFoundException e) {
            aClass = Class.forName("com.cyralix.codegenerate.tool.ReflectionFunc");
        }

        Class[] paraTypes = new Class[args.length];

        for(int i=0; i<args.length;i++)
        {
            // Boxed arguments give wrapper classes such as Integer, so methods declared with
            // primitive parameters do not match. A null argument throws NullPointerException here.
            paraTypes[i] = args[i].getClass();   //得到该参数的类型
        }

        Method method  = aClass.getMethod(methodName, paraTypes);
        if(method == null)
        {
            System.out.println(methodName);
            return null;
        }
        Object result  = method.invoke(aClass.newInstance(), args);
        return  result;

    }



    /**
     * Failures return Boolean false, so a caller cannot tell them apart from a method that returns
     * false.
     */
    public static Object  InvokeFunctionByClassMethod(String className, String methodName,Object [] args)
    {
        Class<?> aClass = null;
        try {
            aClass = Class.forName(className);

        } catch (ClassNotFoundException e) {

            return false;
        }

        Class[] paraTypes = new Class[args.length];

        for(int i=0; i<args.length;i++)
        {
            paraTypes[i] = args[i].getClass();   //得到该参数的类型
        }

        Method method = null;
        try {
            method = aClass.getMethod(methodName, paraTypes);
        } catch (NoSuchMethodException | SecurityException e) {
            e.printStackTrace();
        }
        if(method == null)
        {
            return false;
        }
        Object result;

        try {
            result = method.invoke(aClass.newInstance(), args);
            return  result;
        } catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException | InstantiationException e) {

            e.printStackTrace();
        }


        return false;

    }



}
