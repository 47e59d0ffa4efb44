package com.sysazo.components.positioning.location;

public interface PositioningService {
    /**
     * Values passed to setInitType to choose which initialization is run.
     */
    public enum InitType {
        INIT_DR,
        INIT_MM,
        GET_MESHID
    }

    public void setInitType(InitType type);

    public void setInterval(int interval);

    public void reportPositioningData(NTPositioningData data);

    public void setDrEnabled(boolean enabled);

    public void stop();
}
