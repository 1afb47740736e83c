/*
 * Per-key bookkeeping for a cached load: the task now running and the callbacks waiting for its
 * result.
 */
package ic.design.task.cache.impl

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

class CacheStatus <Output, Failure> {

    var currentTask: Task? = null

    val callbacks: EditableSet<JobCallbackWithFailure<Output, Failure>> = HashSet()

}
