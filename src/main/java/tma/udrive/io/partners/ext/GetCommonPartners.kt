/*
 * Requests partners from a CommonPartnersApi and reports the outcome through plain lambdas instead
 * of a job callback. The job's result is merged with the partners from LegacyPartnerRepository and
 * optionally narrowed to one category. Failures are split into connection and server cases.
 */
package tma.udrive.io.partners.ext

import ic.design.task.JobCallbackWithFailure
import ic.design.task.Task
import tma.udrive.io.auth.storage.AuthStorage
import tma.udrive.io.partners.CommonPartnersApi
import tma.udrive.io.partners.legacy.LegacyPartnerRepository
import tma.udrive.io.partners.pages.GetCommonPartnersFailure
import tma.udrive.io.partners.pages.GetCommonPartnersInput
import tma.udrive.io.partners.pages.GetCommonPartnersOutput
import tma.udrive.model.partners.AbstractPartner
import tma.udrive.model.partners.PartnerCategory

fun CommonPartnersApi.getCommonPartners(
    authStorage: AuthStorage,
    language: String,
    category: PartnerCategory? = null,
    onFinish: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (String) -> Unit,
    onSuccess: (List<AbstractPartner>) -> Unit
): Task? {
    // Returns whatever Task the job's start gives back, which may be null.
    return getCommonPartnersJob.start(
        input = GetCommonPartnersInput(language, authStorage),
        callback = object: JobCallbackWithFailure<GetCommonPartnersOutput, GetCommonPartnersFailure>() {

            override fun onFinish() {
                onFinish()
            }

            override fun onFailure(failure: GetCommonPartnersFailure) {
                when (failure) {
                    is GetCommonPartnersFailure.ConnectionFailure -> {
                        onConnectionFailure()
                    }
                    is GetCommonPartnersFailure.ServerError -> {
                        onServerError(failure.message)
                    }
                }
            }

            override fun onSuccess(output: GetCommonPartnersOutput) {
                val staticPartners = LegacyPartnerRepository.INSTANCE.all
                // Dynamic partners come first, then the static ones; for example, 3 dynamic and 2
                // static give a 5-item list in that order.
                val allPartners = output.dynamicPartners + staticPartners
                // A null category means no filtering; otherwise a partner is kept only when its
                // category equals the given one.
                if (category != null) {
                    onSuccess(allPartners.filter { it.category == category })
                } else {
                    onSuccess(allPartners)
                }
            }

        }
    )
}
