// Stand-in for Bugly's UpgradeInfo (the served one is built only from Bugly's server strategy): the text and type of the upgrade on offer.
package com.tencent.bugly.beta;

/**
 * Only these two fields exist here; Bugly's class also carries the title, version and download
 * fields.
 */
public class UpgradeInfo {
    public String newFeature;
    /** 1 recommended, 2 forced. */
    public int upgradeType = 1;

    public UpgradeInfo(String newFeature) {
        this.newFeature = newFeature;
    }
}
