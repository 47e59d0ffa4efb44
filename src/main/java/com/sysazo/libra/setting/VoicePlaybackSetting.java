package com.sysazo.libra.setting;

/**
 * Dynamic setting handed to the VoicePlayback handler.
 */
public class VoicePlaybackSetting extends AbsLibraDynamicSetting {
}
