// Stand-in for the Easemob kefu SDK (not served; a chat service): the result of a client call.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);
}
