/*
 * Turns a callback job into a plain return value for tests: the callback writes the output or the
 * failure into a local, which is returned after start.
 */
package tma.udrive.io

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure

/** Starts a blocking io job and returns what it reported: its output or its failure. */
fun <I, O, F> JobWithFailure<I, O, F>.result(input: I): Any? {
    // Stays null unless the job calls back before start returns, so only jobs that finish inside
    // start give a result.
    var result: Any? = null
    start(input, object : JobCallbackWithFailure<O, F>() {
        override fun onSuccess(output: O) { result = output }
        override fun onFailure(failure: F) { result = failure }
        override fun onFinish() {}
    })
    return result
}
