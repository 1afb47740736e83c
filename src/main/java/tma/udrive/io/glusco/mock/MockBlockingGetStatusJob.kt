/*
 * A status job that never fails: start blocks the calling thread for 1024 ms, then reports success
 * with NotActive.
 */
package tma.udrive.io.glusco.mock

import ic.design.task.JobCallbackWithFailure
import ic.design.task.JobWithFailure
import ic.design.task.Task
import ic.parallel.sleep
import tma.udrive.io.glusco.getstatus.GetGluscoStatusFailure
import tma.udrive.io.glusco.getstatus.GetGluscoStatusInput
import tma.udrive.io.glusco.getstatus.GetGluscoStatusOutput

object MockBlockingGetStatusJob : JobWithFailure<GetGluscoStatusInput, GetGluscoStatusOutput, GetGluscoStatusFailure> {
    
    override fun start(
        input : GetGluscoStatusInput,
        callback : JobCallbackWithFailure<GetGluscoStatusOutput, GetGluscoStatusFailure>,
    ) : Task? {
        sleep(ms = 1024L)
        // Callers always get the NotActive branch, so the Active path is never reached through
        // this job.
        callback.notifySuccess(output = GetGluscoStatusOutput.NotActive)
        // Null, because the work is already finished before start returns.
        return null
    }
    
}
