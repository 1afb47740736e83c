/*
 * One sample, pairing a position with the time it was recorded.
 */
package ic.util.velocitytracker

class Point (val time: Float, val position: Float)
