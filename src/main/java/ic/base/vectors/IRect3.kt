package ic.base.vectors

import ic.annotations.Unsafe
import ic.parallel.parallelLoop
import ic.throwables.Break

/**
 * The region covers position up to, but not including, position + size on each axis, and x varies
 * fastest.
 */
interface IRect3 {

    val position: LongVector3
    val size: LongVector3

    /**
     * Runs an [action] one time for each 3-dimentional [position]
     * between [position] (including) and `position + size` (excluding),
     * sequentially.
     * */
    fun forEach(action: (position: LongVector3) -> Unit) {
        // The position is read once, so the same start is used for the whole walk.
        val start = position
        forEachLocalUnsafe {
            action(start + it)
        }
    }

    /**
     * Runs an [action] one time for each 3-dimentional [position]
     * between [position] (including) and `position + size` (excluding),
     * in parallel with specified threads count [threadsCount].
     * */
    fun forEachInParallel(
        threadsCount: Int,
        action: (position: LongVector3) -> Unit
    ) {
        val start = position
        forEachLocalInParallel(threadsCount) {
            action(start + it)
        }
    }

    /**
     * Runs an [action] one time for each 3-dimentional position
     * between zero (including) and [size] (excluding),
     * sequentially.
     *
     * Note: Each time the [action] is called, the 3-dimentional vector it takes is different instance,
     * it is created using the constructor call and is safe to store.
     * */
    fun forEachLocal(action: (localPosition: LongVector3) -> Unit) {
        // A fresh copy is made on each call because the underlying walk reuses one mutable vector.
        forEachLocalUnsafe { action(LongVector3.Constant(it)) }
    }

    /**
     * Runs an [action] one time for each 3-dimentional position
     * between zero (including) and [size] (excluding),
     * in parallel with specified threads count [threadsCount].
     *
     * Note: Each time the [action] is called, the 3-dimentional vector it takes is different instance,
     * it is created using the constructor call and is safe to store.
     * */
    fun forEachLocalInParallel(
        threadsCount: Int = 16,
        action: (localPosition: LongVector3) -> Unit
    ) {
        val size = size
        // The lock only guards the shared counters, and the action runs outside it, so actions run
        // concurrently.
        val lock = Any()
        val sizeX = size.x
        val sizeY = size.y
        val sizeZ = size.z
        // Starts one step before zero, since each iteration advances first
        var localX = -1L
        var localY = 0L
        var localZ = 0L
        // Each worker repeatedly takes the next position under the lock and then runs the action
        // on it.
        parallelLoop(threadsCount) {
            action(
                synchronized(lock) {
                    localX++
                    if (localX >= sizeX) {
                        localX = 0
                        localY++
                    }
                    if (localY >= sizeY) {
                        localY = 0
                        localZ++
                    }
                    // Once z reaches sizeZ every position has been handed out, and Break tells
                    // parallelLoop to stop.
                    if (localZ >= sizeZ || sizeX <= 0 || sizeY <= 0) throw Break
                    // A new instance is built while the lock is held, so workers never share a
                    // vector.
                    LongVector3.Constant(localX, localY, localZ)
                }
            )
        }
    }

    /**
     * Like [forEachLocal], but passes the same mutable vector instance each time,
     * so it must not be stored.
     * */
    @Unsafe
    fun forEachLocalUnsafe(action: (localPosition: LongVector3) -> Unit) {
        val size = size
        val sizeX = size.x
        val sizeY = size.y
        val sizeZ = size.z
        val localPosition = object : LongVector3.Base() {
            override var x: Long = 0L
            override var y: Long = 0L
            override var z: Long = 0L
        }
        // If any size component is zero or negative, the action is never called.
        while (localPosition.z < sizeZ) {
            while (localPosition.y < sizeY) {
                while (localPosition.x < sizeX) {
                    action(localPosition)
                    localPosition.x++
                }
                // Resetting x before moving y makes each row start again at zero. For example,
                // size (2, 1, 1) visits (0,0,0) and then (1,0,0).
                localPosition.x = 0
                localPosition.y++
            }
            localPosition.y = 0
            localPosition.z++
        }
    }

    /**
     * Like [forEach], but passes the same mutable vector instance each time,
     * so it must not be stored.
     * */
    @Unsafe
    fun forEachUnsafe(action: (position: LongVector3) -> Unit) {
        val start = position
        // One mutable vector is reused for every call and rewritten as start plus the local
        // offset.
        object : LongVector3.Base() {
            override var x: Long = 0L
            override var y: Long = 0L
            override var z: Long = 0L
        }.apply {
            forEachLocalUnsafe {
                x = start.x + it.x
                y = start.y + it.y
                z = start.z + it.z
                action(this)
            }
        }
    }

    /**
     * Both vectors are kept as given, so changes to mutable arguments show through.
     */
    class Constant(
        override val position: LongVector3,
        override val size: LongVector3
    ) : IRect3

}
