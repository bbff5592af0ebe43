/*
 * Receives SHIMI sensor frames: six-axis frames with the number, stepCount and calorie fields,
 * three-axis frames, and stop and acceleration outcomes as booleans.
 */
package com.lm.sdk.inter;

/**
 * SHIMI sensor callbacks of LmAPI.
 */
public interface IShiMiListener {
    void startPlay6Zhou(int type, int accx, int accy, int accz, int gyrox, int gyroy, int gyroz, int number, int stepCount, int calorie);

    void startPlay3Zhou(int type, int accx, int accy, int accz);

    void stopPlay(boolean ok);

    void acceleration(boolean ok);
}
