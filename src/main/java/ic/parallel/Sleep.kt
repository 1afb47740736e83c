/*
 * Blocking sleep helpers for fixed delays, condition polling and waiting until a wall-clock Date.
 */
package ic.parallel

import ic.base.kfunctions.not
import ic.util.time.duration.Duration
import java.util.Date

fun sleep(ms: Long) { Thread.sleep(ms) }

fun sleep(duration: Duration) { sleep(duration.ms) }

fun sleepWhile(condition: () -> Boolean) {
    while (condition()) {
        try {
            // Polls every 256 ms, so the return can lag the condition by up to that long, and an
            // interrupt ends the wait early.
            Thread.sleep(256)
        } catch (_: InterruptedException) { break }
    }
}

fun sleepTill(condition: () -> Boolean) = sleepWhile(condition.not())

fun sleepTill(date: Date) {
    val ms = date.time - System.currentTimeMillis()
    // A Date already in the past returns at once, so Thread.sleep never receives a negative value.
    if (ms <= 0) return
    sleep(ms)
}
