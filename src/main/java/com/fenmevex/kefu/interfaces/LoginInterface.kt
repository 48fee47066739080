/*
 * Implemented by callers of UnicornController.login, which calls one of these for each answer it
 * gets.
 */
package com.fenmevex.kefu.interfaces

/**
 * Result of a customer-service login, called on the main thread.
 */
interface LoginInterface {
    fun success()

    fun error(err: String)
}
