package com.veldato.controlmovil.resources;

/**
 * Converts durations from one unit; only seconds are used.
 */
public enum TimeUnit {
    SECONDS;

    public long toSeconds(long duration) {
        return duration;
    }

    /** Whole minutes, truncated: 125 gives 2. */
    public long toMinutes(long duration) {
        return duration / 60;
    }
}
