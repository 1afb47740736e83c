/*
 * Declares the three jobs a sport-bank backend must provide: reading the status, changing the
 * category, and loading resources, each with its own failure type.
 */
package tma.udrive.io.sportbank

import ic.design.task.JobWithFailure
import tma.udrive.io.sportbank.changecategory.ChangeCategoryFailure
import tma.udrive.io.sportbank.changecategory.ChangeCategoryInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusFailure
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusInput
import tma.udrive.io.sportbank.getstatus.GetSportBankStatusOutput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesFailure
import tma.udrive.io.sportbank.resources.GetSportBankResourcesInput
import tma.udrive.io.sportbank.resources.GetSportBankResourcesOutput

interface SportBankApi {

    val getStatusJob: JobWithFailure<
            GetSportBankStatusInput,
            GetSportBankStatusOutput,
            GetSportBankStatusFailure,>

    /**
     * Changing the category returns GetSportBankStatusOutput, the same type as getStatusJob, so
     * the result can stand in for a fresh status read.
     */
    val changeCategoryJob: JobWithFailure<
            ChangeCategoryInput,
            GetSportBankStatusOutput,
            ChangeCategoryFailure,>

    /**
     * Resource loading has its own input, output and failure types, with no link to the status
     * types.
     */
    val getResourcesJob: JobWithFailure<GetSportBankResourcesInput, GetSportBankResourcesOutput, GetSportBankResourcesFailure>

}
