package com.fenmevex.jzh.bean;

/**
 * Reply of v1/user/user/invite-list and v1/user/user/pop-income.
 */
public class ShareRecordBean {

    /**
     * Set on the client only: 0 for the invite list, the requested type otherwise, so observers
     * of the shared LiveData can tell the replies apart.
     */
    public int indexFrom;

    public int getIndexFrom() {
        return indexFrom;
    }

    public void setIndexFrom(int indexFrom) {
        this.indexFrom = indexFrom;
    }
}
