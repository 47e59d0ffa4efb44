package com.sysazo.components.map3.render.manager.trafficinfo;

/**
 * Task holding an update time for the traffic information manager.
 */
class UpdateTask implements Runnable {

    final NTTrafficInfoManager manager;
    final long updateTime;

    /**
     * This stores the manager and update time as given. run leaves both unused.
     */
    UpdateTask(final NTTrafficInfoManager manager, final long updateTime) {
        this.manager = manager;
        this.updateTime = updateTime;
    }

    @Override
    public void run() {
        // The manager keeps no traffic info callback, so there is nothing to notify.
    }

}
