package com.lm.sdk.lmApiInter;

import com.lm.sdk.mode.AlarmClockBean;
import com.lm.sdk.mode.HolidayResult;

import java.util.List;

/**
 * Alarm clock and holiday results (used by LmAPI and LmAPILite).
 */
public interface IAlarmClockListenerLite {
    /** null when the ring holds no alarm. */
    void result(List<AlarmClockBean> list);

    /** null at the end. */
    void holidayResult(HolidayResult result);

    void setHolidayResult(boolean ok);

    void setAlarmResult(boolean ok);
}
