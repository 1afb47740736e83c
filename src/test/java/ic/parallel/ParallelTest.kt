/*
 * Two concurrency checks. doInParallel with five actions and at most two threads must still run
 * every index once, and a CacheByteInput shared by two iterators must give both the same first
 * byte.
 */
package ic.parallel

import ic.stream.input.ByteInput
import ic.stream.input.cache.CacheByteInput
import org.junit.Assert.assertEquals
import org.junit.Test
import java.io.InputStream
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Work shared between threads: capped parallel actions, and one input replayed to several readers. */
class ParallelTest {

    @Test
    fun cappedThreadsRunEveryAction() {
        val done = HashSet<Int>()
        // HashSet is not thread-safe, so every worker adds its index under the set's lock.
        doInParallel(actionsCount = 5, maxThreadsCount = 2) { _, index: Int -> synchronized(done) { done += index } }
        assertEquals((0 until 5).toSet(), done)
    }

    @Test
    fun readersAtTheSameEndGetTheSameByte() {
        val bothReading = CountDownLatch(2)
        var next = 0
        val cache = CacheByteInput(ByteInput.FromInputStream(object : InputStream() {
            override fun read(): Int {
                bothReading.countDown()
                // Each read waits until both threads are inside it, or for at most 300 ms, so the
                // two readers reach the source together. If the cache let both reads through, the
                // counter would hand them 0 and 1 rather than 0 twice.
                bothReading.await(300, TimeUnit.MILLISECONDS)
                return synchronized(this) { next++ }
            }
        }))
        val firstBytes = IntArray(2)
        (0..1).map { reader -> thread { firstBytes[reader] = cache.newIterator().getNextByte().toInt() } }.forEach { it.join() }
        assertEquals(listOf(0, 0), firstBytes.toList())
    }
}
