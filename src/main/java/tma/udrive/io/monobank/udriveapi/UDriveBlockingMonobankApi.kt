/*
 * Binds each MonobankApi job to the BlockingJob singleton in its matching package. Each getter
 * returns that same object on every read.
 */
package tma.udrive.io.monobank.udriveapi

import tma.udrive.io.monobank.MonobankApi
import tma.udrive.io.monobank.udriveapi.getstatus.BlockingJob

object UDriveBlockingMonobankApi : MonobankApi {

    override val getStatusJob: BlockingJob get() = BlockingJob

    /**
     * Every job package names its object BlockingJob, and only the getstatus one is imported, so
     * the others need fully qualified names.
     */
    override val activateCardJob get() = tma.udrive.io.monobank.udriveapi.activatecard.BlockingJob

    override val activateCashbackJob get() = tma.udrive.io.monobank.udriveapi.activatecashback.BlockingJob

    override val changeCategoryJob get() = tma.udrive.io.monobank.udriveapi.changecategory.BlockingJob

}
