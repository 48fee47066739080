// Stand-in for the Easemob kefu SDK (not served; a chat service): the base of the message bodies.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
