/*
 * Callback contract for receiving a named event with an arbitrary payload object.
 */
package com.fenmevex.kefu.interfaces;

public interface IListener {
    void notifyEvent(String eventName, Object event);
}
