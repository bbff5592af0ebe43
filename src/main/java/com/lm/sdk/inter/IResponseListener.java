package com.lm.sdk.inter;

import com.lm.sdk.mode.SystemControlBean;

/**
 * Receives every reply of the ring that LmAPI parses for the listener given to LmAPI.addWLSCmdListener,
 * plus the connection stages. Byte parameters carry the raw (signed) byte of the reply frame.
 */
public interface IResponseListener {
    /** Connection stage 1..6. */
    void lmBleConnecting(int state);

    /** Connection ready (state 7). */
    void lmBleConnectionSucceeded(int state);

    /** Connection failed (state 8..11). */
    void lmBleConnectionFailed(int errorCode);

    void VERSION(byte length, String version);

    /** type 0: time set; otherwise the ring's time bytes. */
    void syncTime(byte type, byte[] time);

    void stepCount(byte[] stepCount);

    void cleanHistory(byte type);

    void SystemControl(SystemControlBean systemControlBean);

    void appBind(SystemControlBean appBind);

    void clearStepCount(byte type);

    void appRefresh(SystemControlBean appRefresh);

    void battery(byte type, byte battery);

    /** A command went unanswered. */
    void timeOut();

    void reset(byte[] response);

    void setCollection(byte result);

    void getCollection(byte[] collection);

    void getSerialNum(byte[] serialNum);

    void setSerialNum(byte version);

    void setBlueToolName(byte result);

    void readBlueToolName(byte type, String name);

    void stopRealTimeBP(byte result);

    void BPwaveformData(byte seq, byte number, String waveData);

    void setUserInfo(byte result);

    void getUserInfo(int sex, int height, int weight, int age);

    /** data is the whole frame for types 1 and 2, and null for types 3 and 4. */
    void onSport(int type, byte[] data);

    void breathLight(byte time);

    void SET_HID(byte result);

    void GET_HID(byte touch, byte gesture, byte system);

    void GET_HID_CODE(byte[] code);

    void GET_CONTROL_AUDIO_ADPCM(byte result);

    void SET_AUDIO_ADPCM_AUDIO(byte result);

    void setAudio(short length, int index, byte[] audioData);

    void stopQ2(byte result);

    void battery_push(byte type, byte data);

    void GET_ECG(byte[] ecgData);

    void CONTROL_AUDIO(byte[] audioData);

    void motionCalibration(byte result);

    void stopBloodPressure(byte result);

    void TOUCH_AUDIO_FINISH_XUN_FEI();

    void appConnect(SystemControlBean appConnect);

    /** Hex text of every frame received. */
    void saveData(String data);

    void stopHeart(byte result);
}
