package com.sysazo.libra.core;

import com.sysazo.components.navilog.NTGPSLogConverter;
import com.sysazo.components.positioning.location.PositioningManager;
import com.sysazo.components.positioning2.location.TravelMode2;
import com.sysazo.components.routesearch.guidance.VehicleType;
import com.sysazo.components.texttospeech.TextToSpeechManager;

/**
 * Library-neutral travel mode. Each method maps it onto one component's enum. A constant added
 * here without a matching case silently takes that method's default branch.
 */
public enum TravelMode {
    CAR,
    WALK,
    BICYCLE,
    BIKE;

    /**
     * Unlisted constants fall back to CAR here, as they do in the positioning and log mappings.
     */
    TextToSpeechManager.TravelMode toTextToSpeechMode() {
        switch (this) {
            case WALK:
                return TextToSpeechManager.TravelMode.WALK;
            case BICYCLE:
                return TextToSpeechManager.TravelMode.BICYCLE;
            case BIKE:
                return TextToSpeechManager.TravelMode.BIKE;
            case CAR:
            default:
                return TextToSpeechManager.TravelMode.CAR;
        }
    }

    /**
     * WALK has no vehicle type, so it and any unlisted constant map to NONE rather than CAR.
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
     * Positioning2 and PositioningManager receive the same mapping; keep the two in step when
     * adding a mode.
     */
    TravelMode2 toPositioning2Mode() {
        switch (this) {
            case WALK:
                return TravelMode2.WALK;
            case BICYCLE:
                return TravelMode2.BICYCLE;
            case BIKE:
                return TravelMode2.BIKE;
            case CAR:
            default:
                return TravelMode2.CAR;
        }
    }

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

    NTGPSLogConverter.TravelMode toNaviLogMode() {
        switch (this) {
            case WALK:
                return NTGPSLogConverter.TravelMode.WALK;
            case BICYCLE:
                return NTGPSLogConverter.TravelMode.BYCYCLE;
            case BIKE:
                return NTGPSLogConverter.TravelMode.BIKE;
            case CAR:
            default:
                return NTGPSLogConverter.TravelMode.CAR;
        }
    }
}
