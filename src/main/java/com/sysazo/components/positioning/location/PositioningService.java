package com.sysazo.components.positioning.location;

public interface PositioningService {
    /**
     * Values passed to onPositioningError to tell which step failed.
     */
    public enum InitType {
        INIT_DR,
        INIT_MM,
        GET_MESHID
    }

    public void onPositioningError(InitType type);

    public void onMFormatStatus(int status);

    public void reportPositioningData(NTPositioningData data);

    public void setDrEnabled(boolean enabled);

    public void stop();
}
