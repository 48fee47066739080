// Stand-in for Bugly's UpgradeInfo (the served one is built only from Bugly's server strategy): the text of the upgrade on offer.
package com.tencent.bugly.beta;

public class UpgradeInfo {
    public String newFeature;

    public UpgradeInfo(String newFeature) {
        this.newFeature = newFeature;
    }
}
