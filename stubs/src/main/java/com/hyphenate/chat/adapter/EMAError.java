// Stand-in for the Easemob kefu SDK (not served; a chat service): an error code with its message.
package com.hyphenate.chat.adapter;

public class EMAError {

    private final int errCode;
    private final String errMsg;

    public EMAError(int errCode, String errMsg) {
        this.errCode = errCode;
        this.errMsg = errMsg;
    }

    public int errCode() {
        return errCode;
    }

    public String errMsg() {
        return errMsg;
    }
}
