package services;

import com.sysazo.libra.setting.AbsLibraDynamicSetting;
import com.sysazo.libra.setting.AbsLibraStarterSetting;

/**
 * Settings of the navigation handler (starter: primary registry, dynamic: secondary registry) and the voice its guidance media are loaded in.
 */
public class SensorSource {

    private final SettingRegistry primaryRegistry = new SettingRegistry();
    private final SettingRegistry secondaryRegistry = new SettingRegistry();

    private final MediaSource mediaSource = new MediaSource();

    /**
     * The voice guidance media are loaded in.
     */
    public static class MediaSource {
        private String voiceId;

        public String getVoiceId() {
            return voiceId;
        }

        public void setVoiceId(String voiceId) {
            this.voiceId = voiceId;
        }
    }

    public MediaSource getMediaSource() {
        return mediaSource;
    }

    public void setStarterSetting(AbsLibraStarterSetting setting) {
        primaryRegistry.setStarterSetting(setting);
    }

    public void setDynamicSetting(AbsLibraDynamicSetting setting) {
        secondaryRegistry.setDynamicSetting(setting);
    }

    public SettingRegistry getPrimaryRegistry() {
        return primaryRegistry;
    }

    public SettingRegistry getSecondaryRegistry() {
        return secondaryRegistry;
    }
}
