/*
 * API entry point for fetching common partners: one job that takes GetCommonPartnersInput and
 * yields either GetCommonPartnersOutput or a GetCommonPartnersFailure.
 */
package tma.udrive.io.partners

import ic.design.task.JobWithFailure
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.pages.GetCommonPartnersOutput

interface CommonPartnersApi {

    val getCommonPartnersJob : JobWithFailure<
            GetCommonPartnersInput,
            GetCommonPartnersOutput,
            GetCommonPartnersFailure>

}
