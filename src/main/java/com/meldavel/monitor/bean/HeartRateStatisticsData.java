/*
 * Carries week and month heart-rate summaries. Each period has a monitoring count and a list of
 * Statistics entries, and each entry gives low, high and normal counts with maximum, minimum and
 * mean values. Unlike the other record beans here, it does not implement Serializable.
 */
package com.meldavel.monitor.bean;

import java.util.List;

public class HeartRateStatisticsData {

    /**
     * The counts stay 0 and the two lists stay null until their setters fill them in.
     */
    private int weekMonitorCount, monthMonitorCount;
    private List<Statistics> weekStatistics, monthStatistics;

    public int getWeekMonitorCount() {
        return weekMonitorCount;
    }

    public void setWeekMonitorCount(int weekMonitorCount) {
        this.weekMonitorCount = weekMonitorCount;
    }

    public int getMonthMonitorCount() {
        return monthMonitorCount;
    }

    public void setMonthMonitorCount(int monthMonitorCount) {
        this.monthMonitorCount = monthMonitorCount;
    }

    public List<Statistics> getWeekStatistics() {
        return weekStatistics;
    }

    public void setWeekStatistics(List<Statistics> weekStatistics) {
        this.weekStatistics = weekStatistics;
    }

    public List<Statistics> getMonthStatistics() {
        return monthStatistics;
    }

    public void setMonthStatistics(List<Statistics> monthStatistics) {
        this.monthStatistics = monthStatistics;
    }


    /**
     * Holds one period's summary. It is static, so it can be created without an outer instance.
     * All six values are plain ints, so a value never set reads as 0 rather than null.
     */
    public static class Statistics {

        private int lowCount;
        private int highCount;
        private int normalCount;
        private int maxValue;
        private int minValue;
        private int meanValue;

        public int getLowCount() {
            return lowCount;
        }

        public void setLowCount(int lowCount) {
            this.lowCount = lowCount;
        }

        public int getHighCount() {
            return highCount;
        }

        public void setHighCount(int highCount) {
            this.highCount = highCount;
        }

        public int getNormalCount() {
            return normalCount;
        }

        public void setNormalCount(int normalCount) {
            this.normalCount = normalCount;
        }

        public int getMaxValue() {
            return maxValue;
        }

        public void setMaxValue(int maxValue) {
            this.maxValue = maxValue;
        }

        public int getMinValue() {
            return minValue;
        }

        public void setMinValue(int minValue) {
            this.minValue = minValue;
        }

        public int getMeanValue() {
            return meanValue;
        }

        public void setMeanValue(int meanValue) {
            this.meanValue = meanValue;
        }

    }
}
