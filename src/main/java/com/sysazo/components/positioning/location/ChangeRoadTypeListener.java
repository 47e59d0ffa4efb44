package com.sysazo.components.positioning.location;

/**
 * Told once how a requested change of road type (general road / expressway) ended.
 */
public interface ChangeRoadTypeListener {

    /**
     * The outcome, by the engine's result code. Error codes reported to the app are 1000 plus
     * the code.
     */
    enum Status {
        UNKNOWN(-1),
        SUCCESS(0),
        ERROR_PROCESSING(4),
        ERROR_FAILED(5),
        ERROR_NOT_FOUND(8),
        ERROR_OFFROAD(9),
        ERROR_DATAACCESS(10);

        private final int value;

        Status(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /** An unlisted code is UNKNOWN. */
        public static Status fromValue(int value) {
            for (Status status : values()) {
                if (status.value == value) {
                    return status;
                }
            }
            return UNKNOWN;
        }
    }

    void notifyChangeRoadTypeStatus(Status result);
}
