/*
 * Shared constants: a user service name and a default request delay.
 */
package tma.udrive.util

const val USER_SERVICE_BOLT = "Bolt"

const val DEFAULT_REQUEST_DELAY = 30L
