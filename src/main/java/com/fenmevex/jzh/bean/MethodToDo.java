/*
 * Keeps one Kotlin no-argument callback in a static field shared by the whole process, and setting
 * it replaces any earlier one.
 */
package com.fenmevex.jzh.bean;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The action a screen asked for while the user was logged out, kept to run after login. Null
 * when none is pending.
 */
public class MethodToDo {

    /**
     * Nothing here clears it after it runs; clearing it is done through setMethod(null).
     */
    public static Function0<Unit> method;

    public static Function0<Unit> getMethod() {
        return method;
    }

    public static void setMethod(Function0<Unit> method) {
        MethodToDo.method = method;
    }
}
