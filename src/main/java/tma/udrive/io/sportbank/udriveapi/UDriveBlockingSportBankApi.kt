/*
 * Bundles the blocking jobs for status, category change and resources; all three share the name
 * BlockingJob, so two of them are reached by full package path.
 */
package tma.udrive.io.sportbank.udriveapi

import tma.udrive.io.sportbank.SportBankApi
import tma.udrive.io.sportbank.udriveapi.getstatus.BlockingJob

object UDriveBlockingSportBankApi : SportBankApi {

    override val getStatusJob get() = BlockingJob
    override val changeCategoryJob get() = tma.udrive.io.sportbank.udriveapi.changecategory.BlockingJob
    override val getResourcesJob get() = tma.udrive.io.sportbank.udriveapi.resources.BlockingJob

}
