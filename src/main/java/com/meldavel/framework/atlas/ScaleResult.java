/*
 * Plain holder for the steps ScaleCalculator derives. A field left at 0 or false means that step
 * was not taken, so readers must treat zero divisors as absent rather than divide by them.
 */
package com.meldavel.framework.atlas;

public class ScaleResult {
    /**
     * True when the current size was smaller than the base and had to grow.
     */
    private boolean ascending;
    /**
     * Number of extra whole multiples of the current size added while growing.
     */
    private int stepCount;
    private int firstDivisor;
    /**
     * Whole-number factor by which a larger current size is divided.
     */
    private int secondDivisor;
    /**
     * Shrink step after an overshoot: size -= size / thirdDivisor.
     */
    private int thirdDivisor;
    /**
     * Fourth to seventh alternate between growing and shrinking by size / divisor until the base
     * is hit.
     */
    private int fourthDivisor;
    private int fifthDivisor;
    private int sixthDivisor;
    private int seventhDivisor;
    /**
     * Not a divisor: the leftover overshoot, current minus base, after the seventh step.
     */
    private int eighthDivisor;

    public boolean isAscending() {
        return ascending;
    }

    public void setAscending(boolean ascending) {
        this.ascending = ascending;
    }

    public int getStepCount() {
        return stepCount;
    }

    public void setStepCount(int stepCount) {
        this.stepCount = stepCount;
    }

    public int getFirstDivisor() {
        return firstDivisor;
    }

    public void setFirstDivisor(int firstDivisor) {
        this.firstDivisor = firstDivisor;
    }

    public int getSecondDivisor() {
        return secondDivisor;
    }

    public void setSecondDivisor(int secondDivisor) {
        this.secondDivisor = secondDivisor;
    }

    public int getThirdDivisor() {
        return thirdDivisor;
    }

    public void setThirdDivisor(int thirdDivisor) {
        this.thirdDivisor = thirdDivisor;
    }

    public int getFourthDivisor() {
        return fourthDivisor;
    }

    public void setFourthDivisor(int fourthDivisor) {
        this.fourthDivisor = fourthDivisor;
    }

    public int getFifthDivisor() {
        return fifthDivisor;
    }

    public void setFifthDivisor(int fifthDivisor) {
        this.fifthDivisor = fifthDivisor;
    }

    public int getSixthDivisor() {
        return sixthDivisor;
    }

    public void setSixthDivisor(int sixthDivisor) {
        this.sixthDivisor = sixthDivisor;
    }

    public int getSeventhDivisor() {
        return seventhDivisor;
    }

    public void setSeventhDivisor(int seventhDivisor) {
        this.seventhDivisor = seventhDivisor;
    }

    public int getEighthDivisor() {
        return eighthDivisor;
    }

    public void setEighthDivisor(int eighthDivisor) {
        this.eighthDivisor = eighthDivisor;
    }
}
