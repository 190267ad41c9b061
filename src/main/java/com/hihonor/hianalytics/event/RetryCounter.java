package com.hihonor.hianalytics.event;

/**
 * Counts attempts for one key; canRetry turns false only if incrementAttempts is called after each
 * try.
 */
public class RetryCounter {
    String key;

    /**
     * Number of attempts made so far
     */
    private int attempts;

    /**
     * Create a new RetryCounter with the given id
     *
     * @param key - The id
     */
    public RetryCounter(String key) {
        this.key = key;
        this.attempts = 0;
    }

    /**
     * Determine whether another retry should be attempted
     *
     * @return True if fewer than 5 attempts have been made, false otherwise
     */
    public boolean canRetry() {
        // True for 0 through 4 attempts, so at most five tries.
        return this.attempts < 5;
    }

    /**
     * Update the internal record of number of attempts.
     */
    public void incrementAttempts() {
        this.attempts++;
    }

    public void reset() {
        // Does nothing; the attempt count is left unchanged.
    }
}
