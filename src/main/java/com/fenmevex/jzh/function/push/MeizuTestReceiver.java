/*
 * Subclasses MeizuPushReceiver without adding or overriding any members.
 */
package com.fenmevex.jzh.function.push;

import org.android.agoo.mezu.MeizuPushReceiver;

public class MeizuTestReceiver extends MeizuPushReceiver {
}
