package com.lm.sdk.lmApiInter;

/**
 * Audio callbacks of LmAPILite.
 */
public interface IAudioListenerLite {
    void getControlAudioAdpcmResult(boolean on);

    void pushAudioInformationResult(boolean on);

    void TOUCH_AUDIO_FINISH_XUN_FEI();

    /** PCM decoded from the ring's ADPCM. */
    void controlAudioResult(byte[] pcm);
}
