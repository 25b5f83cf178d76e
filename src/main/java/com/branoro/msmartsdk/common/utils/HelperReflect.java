/*
 * Wraps Java reflection lookups and calls so that a failure is printed or logged and comes back as
 * null instead of as an exception. Lookups feed the calls: getObject(String) chains getClass into
 * getObject(Class), and a Method from getMethod is what invoke runs.
 */
package com.branoro.msmartsdk.common.utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 反射帮助类
 */
public class HelperReflect {

	public static Class<?> getClass(String className) {
		try {
			// Class.forName also initializes the class, which runs its static blocks.
			Class<?> cls = Class.forName(className);
			LogUtils.v("getClass cls:" + cls);
			return cls;
		} catch (ClassNotFoundException e) {
			LogUtils.v("getClass className:" + className + "exception ： "
					+ e);
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Compares against Class.getName, so className must be the binary name, such as
	 * "a.b.Outer$Inner". Public member classes, inherited ones included, are checked first, then
	 * every class declared in parent.
	 */
	public static Class<?> getClass(Class<?> parent, String className) {
		// 公共成员类
		for (Class<?> cls : parent.getClasses()) {
			LogUtils.v("getClass getClasses " + cls.toString());
			if (cls.getName().equals(className))
				return cls;
		}
		// 本类声明的所有内部类
		for (Class<?> cls : parent.getDeclaredClasses()) {
			LogUtils.v("getClass getDeclaredClasses " + cls.toString());
			if (cls.getName().equals(className))
				return cls;
		}
		return null;
	}

	/**
	 * Matches by name only, so among overloads the first one in the array wins, and that array's
	 * order is unspecified. Methods declared in cls, of any access, are searched before the
	 * inherited public ones.
	 */
	public static Method getMethod(Class<?> cls, String methodName) {
		// getMethodsDeclared
		Method[] declaredMethods = cls.getDeclaredMethods();
		LogUtils.v("getMethod getMethodsDeclared " + declaredMethods.toString());
		for (Method method : declaredMethods) {
			if (method.getName().equals(methodName)) {
				return method;
			}
		}
		// getMethodsBase
		Method[] baseMethods = cls.getMethods();
		LogUtils.v("getMethod getMethodsBase " + baseMethods.toString());
		for (Method method : baseMethods) {
			if (method.getName().equals(methodName)) {
				return method;
			}
		}

		LogUtils.v("getMethod fail");
		return null;

	}

	/**
	 * Searches only methods declared in cls, and the parameter types must match exactly.
	 */
	public static Method getMethod(Class<?> cls, String methodName,
								   Class<?>... paramCls) {
		try {
			return cls.getDeclaredMethod(methodName, paramCls);
		} catch (NoSuchMethodException e) {
			LogUtils.v("getMethod fail : " + e.toString());
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static Object getObject(String className) {
		// An unknown class makes getObject(Class) receive null; its newInstance call then throws,
		// the generic catch handles it, and the result is null.
		return HelperReflect.getObject(HelperReflect.getClass(className));
	}

	public static Object getObject(Class<?> cls) {
		Object obj = null;
		try {
			obj = cls.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
			LogUtils.v("getObject fail :" + e.toString());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			LogUtils.v("getObject  fail :" + e.toString());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			LogUtils.v("getObject  fail :" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.v("getObject  fail :" + e.toString());
		}
		return obj;
	}

	public static Object invoke(Object obj, Method method, Object... args) {
		Object result = null;
		try {
			// obj may be null for static methods. A null result can mean a void method, a method
			// that returned null, or a caught failure, and callers cannot tell which.
			result = method.invoke(obj, args);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
