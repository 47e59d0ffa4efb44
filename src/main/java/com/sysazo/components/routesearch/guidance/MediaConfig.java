package com.sysazo.components.routesearch.guidance;

/**
 * How guidance media are loaded: the voice they are spoken in and the format of the voice files.
 */
public class MediaConfig {

    /** The format of the voice files; its text is the file name extension. */
    public enum VoiceFormat {
        OGG("ogg"),
        MP3("mp3");

        private final String extension;

        VoiceFormat(String extension) {
            this.extension = extension;
        }

        @Override
        public String toString() {
            return extension;
        }
    }

    /** The format of the guide illustration images. */
    public enum ImageFormat {
        BMP,
        WEBP
    }

    private String voiceId;
    private VoiceFormat voiceFormat = VoiceFormat.OGG;

    public String getVoiceId() {
        return voiceId;
    }

    public void setVoiceId(String voiceId) {
        this.voiceId = voiceId;
    }

    public VoiceFormat getVoiceFormat() {
        return voiceFormat;
    }
}
