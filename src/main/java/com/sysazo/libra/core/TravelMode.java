/*
 * Translates one travel mode into the matching mode enum of each component it configures:
 * text-to-speech, route guidance, both positioning libraries and GPS logging. Every converter is a
 * switch whose default shares a branch with a listed constant, so a new constant without its own
 * case falls back to that constant.
 */
package com.sysazo.libra.core;

import com.sysazo.components.navilog.GPSLogConverter;
import com.sysazo.components.positioning.location.PositioningManager;
import com.sysazo.components.routesearch.guidance.VehicleType;
import com.sysazo.components.texttospeech.SynthesisManager;

public enum TravelMode {
    CAR,
    WALK,
    BICYCLE,
    BIKE;

    /**
     * Each constant has a counterpart of the same name, and CAR is also the fallback.
     */
    SynthesisManager.TravelMode toTextToSpeechMode() {
        switch (this) {
            case WALK:
                return SynthesisManager.TravelMode.WALK;
            case BICYCLE:
                return SynthesisManager.TravelMode.BICYCLE;
            case BIKE:
                return SynthesisManager.TravelMode.BIKE;
            case CAR:
            default:
                return SynthesisManager.TravelMode.CAR;
        }
    }

    /**
     * Unlike the other converters, WALK maps to VehicleType.NONE, which is also the fallback; CAR
     * therefore needs its own explicit case to reach VehicleType.CAR.
     */
    VehicleType toGuidanceMode() {
        switch (this) {
            case BICYCLE:
                return VehicleType.BICYCLE;
            case BIKE:
                return VehicleType.BIKE;
            case CAR:
                return VehicleType.CAR;
            case WALK:
            default:
                return VehicleType.NONE;
        }
    }

    /**
     * Fully qualified because the positioning2 enum has the same simple name as this enum.
     */
    com.sysazo.components.positioning2.location.TravelMode toPositioning2Mode() {
        switch (this) {
            case WALK:
                return com.sysazo.components.positioning2.location.TravelMode.WALK;
            case BICYCLE:
                return com.sysazo.components.positioning2.location.TravelMode.BICYCLE;
            case BIKE:
                return com.sysazo.components.positioning2.location.TravelMode.BIKE;
            case CAR:
            default:
                return com.sysazo.components.positioning2.location.TravelMode.CAR;
        }
    }

    /**
     * One-to-one mapping onto TransportMode, with CAR as the fallback as in toTextToSpeechMode.
     */
    PositioningManager.TransportMode toPositioningMode() {
        switch (this) {
            case WALK:
                return PositioningManager.TransportMode.WALK;
            case BICYCLE:
                return PositioningManager.TransportMode.BICYCLE;
            case BIKE:
                return PositioningManager.TransportMode.BIKE;
            case CAR:
            default:
                return PositioningManager.TransportMode.CAR;
        }
    }

    /**
     * BICYCLE maps to the library constant BYCYCLE; every other constant keeps its own name, and
     * CAR is the fallback.
     */
    GPSLogConverter.TravelMode toNaviLogMode() {
        switch (this) {
            case WALK:
                return GPSLogConverter.TravelMode.WALK;
            case BICYCLE:
                return GPSLogConverter.TravelMode.BYCYCLE;
            case BIKE:
                return GPSLogConverter.TravelMode.BIKE;
            case CAR:
            default:
                return GPSLogConverter.TravelMode.CAR;
        }
    }
}
