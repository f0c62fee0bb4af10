package com.dalrotor.map.components

/**
 * Requests an update every second; updates may be batched for up to five seconds.
 */
private const val DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L
private const val DEFAULT_MAX_WAIT_TIME = 5000L
