/*
 * Fixed banners declared as singleton objects with non-null codes and set weights; because the
 * class is sealed, a when over its subclasses is exhaustive.
 */
package tma.udrive.model.dashboardbanners

sealed class StaticBanner(

    code: String,

    weight: Int?

) : AbstractBanner(code = code, weight = weight) {

    object MONOBANK : StaticBanner(
        code = "Monobank",
        weight = 60
        )

    object BOLT : StaticBanner(
        code = "Bolt",
        weight = 50
    )

    object SPORTBANK : StaticBanner(
        code = "SportBank",
        weight = 1000
    )

    companion object {

        /**
         * Listed in the order BOLT then SPORTBANK, not sorted by weight (50, 1000).
         */
        val all: List<StaticBanner> = listOf(
            BOLT,
            SPORTBANK
        )

    }

}
