/*
 * Blocking CommonPartnersApi whose fetch job is the shared cached job from getCachedBlockingJob.
 * That job wraps the UDrive HTTP BlockingJob with an Android cache.
 */
package tma.udrive.io.partners.udriveapi

import ic.design.task.JobWithFailure
import tma.udrive.io.partners.CommonPartnersApi
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.pages.GetCommonPartnersOutput
import tma.udrive.io.partners.udriveapi.pages.getCachedBlockingJob

object UDriveBlockingCommonPartnersApi : CommonPartnersApi {
    override val getCommonPartnersJob: JobWithFailure<
        GetCommonPartnersInput, GetCommonPartnersOutput, GetCommonPartnersFailure
    > = getCachedBlockingJob()
}
