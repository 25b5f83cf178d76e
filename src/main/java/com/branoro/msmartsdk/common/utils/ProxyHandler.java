package com.branoro.msmartsdk.common.utils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 动态代理: hands every call on an interface of the bound target to that target.
 */
public class ProxyHandler implements InvocationHandler {

    private Object target;

    /**
     * Returns a proxy over all the interfaces of target, or null when target is null.
     */
    public Object bind(Object target) {
        if (target == null) {
            return null;
        }
        this.target = target;
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),
                target.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }
}
