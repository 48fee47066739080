// Stand-in for OpenInstall (com.fm.openinstall, not served by any registry): install attribution service; reports go nowhere.
package com.fm.openinstall;

public class OpenInstall {
    /**
     * Does nothing in this stub, whereas OpenInstall reports the registration to its service.
     */
    public static void reportRegister() {
    }
}
