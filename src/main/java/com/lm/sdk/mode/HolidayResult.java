/*
 * Holds one year's holiday data as plain fields, set and read through matching setters and
 * getters, with no check tying the counts to the lists.
 */
package com.lm.sdk.mode;

import java.util.List;

/**
 * Holidays of one year as the ring stores them: weekday holidays and weekend working days, each
 * given as a count and a list of day indexes.
 */
public class HolidayResult {
    /**
     * The year is kept as text, not a number, so whatever format the caller passes is kept
     * unchanged.
     */
    private String year;
    /** 非周末法定节假日 */
    private int nonWeekendHolidayCount;
    /**
     * Nothing here ties nonWeekendHolidayCount to this list's size; both are set separately, so a
     * count of 3 beside a list of 2 entries is possible.
     */
    private List<Integer> nonWeekendHolidayIndexList;
    /** 周末补班日 */
    private int workingDaysOnWeekends;
    /**
     * The same holds for workingDaysOnWeekends and this list: the count and the entries are never
     * compared.
     */
    private List<Integer> workingDaysOnWeekendsList;

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public int getNonWeekendHolidayCount() {
        return nonWeekendHolidayCount;
    }

    public void setNonWeekendHolidayCount(int nonWeekendHolidayCount) {
        this.nonWeekendHolidayCount = nonWeekendHolidayCount;
    }

    public List<Integer> getNonWeekendHolidayIndexList() {
        return nonWeekendHolidayIndexList;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through the
     * getter.
     */
    public void setNonWeekendHolidayIndexList(List<Integer> nonWeekendHolidayIndexList) {
        this.nonWeekendHolidayIndexList = nonWeekendHolidayIndexList;
    }

    public int getWorkingDaysOnWeekends() {
        return workingDaysOnWeekends;
    }

    public void setWorkingDaysOnWeekends(int workingDaysOnWeekends) {
        this.workingDaysOnWeekends = workingDaysOnWeekends;
    }

    public List<Integer> getWorkingDaysOnWeekendsList() {
        return workingDaysOnWeekendsList;
    }

    public void setWorkingDaysOnWeekendsList(List<Integer> workingDaysOnWeekendsList) {
        this.workingDaysOnWeekendsList = workingDaysOnWeekendsList;
    }
}
