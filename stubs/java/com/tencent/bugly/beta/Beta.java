// Stand-in for the upgrade checker of a crash-report / app-update service (Bugly Beta): there is no update service here, so a check never finds a newer version.
package com.tencent.bugly.beta;

public class Beta {

    private Beta() {
    }

    /**
     * Asks the update service for a newer version. No such service is reachable from this build,
     * so there is never an update to offer and nothing is shown.
     */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
