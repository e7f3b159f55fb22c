/*
 * Enumerates four states for an ad: not running, running, paused and stopped.
 */
package app.ads.base;

/**
 * Ads state
 */
public enum AdState {
    NOT_RUNNING,
    RUNNING,
    PAUSED,
    STOPPED
}
