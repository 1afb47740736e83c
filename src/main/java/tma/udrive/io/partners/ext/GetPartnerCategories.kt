/*
 * Derives the list of partner categories from the same request used by getCommonPartners, merging
 * the job's dynamic partners with LegacyPartnerRepository's static ones. onFinish and the
 * connection and server failures are forwarded exactly as there.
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
import tma.udrive.model.partners.PartnerCategory

fun CommonPartnersApi.getPartnerCategories(
    authStorage: AuthStorage,
    language: String,
    onFinish: () -> Unit,
    onConnectionFailure: () -> Unit,
    onServerError: (String) -> Unit,
    onSuccess: (List<PartnerCategory>) -> Unit
): Task? {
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
                val allPartners = output.dynamicPartners + staticPartners

                // Categories are deduplicated by serviceName, keeping the first one seen, so a
                // dynamic partner's category wins over a static one with the same serviceName. The
                // survivors are then ordered by ascending weight. Example: food (weight 2), fuel
                // (weight 1), food (weight 5) keep the first food and fuel, giving fuel then food.
                val categories =
                    allPartners
                        .map { it.category }
                        .distinctBy { it.serviceName }
                        .sortedBy { it.weight }
                onSuccess(categories)
            }
        }
    )
}
