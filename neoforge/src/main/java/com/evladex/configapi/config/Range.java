package com.evladex.configapi.config;

/**
 * An inclusive range of allowed values.
 *
 * @param <T> the type of the bounds
 */
public class Range<T extends Comparable<? super T>> {

    /** Smallest allowed value */
    private final T minValue;
    /** Largest allowed value */
    private final T maxValue;

    /**
     * Creates a range.
     *
     * @param minValue the smallest allowed value
     * @param maxValue the largest allowed value
     */
    public Range(T minValue, T maxValue) {
        // Both bounds are inclusive and stored as given, so a value equal to either bound is
        // allowed.
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    /**
     * Gets the smallest allowed value.
     *
     * @return the minimum
     */
    public T getMinValue() {
        return minValue;
    }

    /**
     * Gets the largest allowed value.
     *
     * @return the maximum
     */
    public T getMaxValue() {
        return maxValue;
    }
}
