package com.lm.sdk.mode;

/**
 * Distance and calories worked out from a step count by LogicalApi.calculateDistance.
 */
public class DistanceCaloriesBean {
    /** 距离（米） */
    private final double distance;
    /** 卡路里（千卡） */
    private final double kcal;

    public DistanceCaloriesBean(double distance, double calories) {
        this.distance = distance;
        this.kcal = calories;
    }

    public double getDistance() {
        return distance;
    }

    public double getKcal() {
        return kcal;
    }
}
