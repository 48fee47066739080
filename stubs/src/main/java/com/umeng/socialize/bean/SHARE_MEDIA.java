// Stand-in for Umeng share (com.umeng.socialize, not served by any registry): the third-party platforms used for sign-in.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * Umeng's enum has many more platforms, such as QZONE and WEIXIN_CIRCLE.
     */
    WEIXIN, QQ, SINA
}
