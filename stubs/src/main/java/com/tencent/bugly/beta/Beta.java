// Stand-in for Bugly's upgrade API (Beta): the served crashreport_upgrade 1.5.23 gets an upgrade only from Bugly's servers (under Robolectric getUpgradeInfo() and getStrategyTask() are null); a plain local upgrade state handed to the upgrade listener, nothing is downloaded.
package com.tencent.bugly.beta;

import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;
import com.tencent.bugly.beta.upgrade.UpgradeListener;

import java.io.File;

public class Beta {
    /** The upgrade on offer (what Bugly's server would send); null when there is none. */
    public static UpgradeInfo upgradeInfo;
    /** Told of the upgrade on offer (null when there is none) at each check. */
    public static UpgradeListener upgradeListener;
    private static DownloadListener listener;
    private static final Task task = new Task();

    public static UpgradeInfo getUpgradeInfo() {
        return upgradeInfo;
    }

    /** An upgrade arrives, as Bugly's server would send it at its own check; none does by default. */
    public static void offerUpgrade(UpgradeInfo info) {
        upgradeInfo = info;
        if (upgradeListener != null) upgradeListener.onUpgrade(0, info, false, false);
    }

    /**
     * Calls the listener at once with the stored offer, or null when there is none; Bugly's check
     * first asks its server.
     */
    public static void checkUpgrade() {
        if (upgradeListener != null) upgradeListener.onUpgrade(0, upgradeInfo, true, false);
    }

    public static DownloadTask getStrategyTask() {
        return task;
    }

    public static DownloadTask startDownload() {
        task.status = DownloadTask.DOWNLOADING;
        if (listener != null) listener.onReceive(task);
        return task;
    }

    public static void cancelDownload() {
        task.status = DownloadTask.INIT;
    }

    public static void registerDownloadListener(DownloadListener downloadListener) {
        listener = downloadListener;
    }

    public static void unregisterDownloadListener() {
        listener = null;
    }

    private static final class Task extends DownloadTask {
        int status = INIT;

        Task() {
            super("", "", "", "");
        }

        @Override
        public File getSaveFile() {
            return null;
        }

        @Override
        public void download() {
        }

        @Override
        public void delete(boolean deleteFile) {
        }

        @Override
        public void stop() {
        }

        @Override
        public int getStatus() {
            return status;
        }

        @Override
        public long getCostTime() {
            return 0;
        }
    }
}
