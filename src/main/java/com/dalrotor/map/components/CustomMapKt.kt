package com.dalrotor.map.components

/**
 * Requests an update every second; updates may be batched for up to five seconds.
 */
const val DEFAULT_INTERVAL_IN_MILLISECONDS = 1000L
const val DEFAULT_MAX_WAIT_TIME = 5000L
