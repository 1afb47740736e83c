/*
 * Turns a partner discount JSON object into a GasStationPartnerDynamicDiscount, or null if the
 * input is null or parsing throws. The partner code, banners, active flag and per-fuel "goods"
 * entries are read first. Each good becomes an anonymous GasStationPartnerFuelDiscount that looks
 * up its discount by card category in a map keyed by upper-cased category names. For the TOKA
 * partner, the resulting list is then widened so that each AC or DC entry appears once per
 * connector code, with each copy reading its values from the original entry.
 */
package tma.udrive.io.goods.udriveapi.util

import ic.util.json.JsonObject
import ic.util.json.ext.getAsJsonArrayOrNull
import ic.util.log.LogLevel
import ic.util.log.Logger
import ic.util.log.globalLogger
import java.math.BigDecimal
import tma.udrive.model.cardcategory.CardCategory
import tma.udrive.model.discounts.ExtendedDiscount
import tma.udrive.model.fuel.FuelType
import tma.udrive.model.partners.gasstation.GasStationPartnerBanner
import tma.udrive.model.partners.gasstation.GasStationPartnerDynamicDiscount
import tma.udrive.model.partners.gasstation.GasStationPartnerFuelDiscount

internal fun parsePartnerDiscountFrom(
    jsonObject: JsonObject?
): GasStationPartnerDynamicDiscount? {

    if (jsonObject == null) {
        return null
    }

    // Any exception thrown inside, including FuelType.valueOf on an unknown fuel name, makes the
    // whole object parse to null rather than dropping just one good.
    try {

        // The upper-cased partner code is used for the TOKA check, and its lower-cased form is
        // used as the prefix for good codes.
        val partnerCode = jsonObject.getOrSkip<String>("partnerCode").uppercase()

        val banners = jsonObject
            .getAsJsonArrayOrNull("banners")
            ?.toJavaList<JsonObject>()
            ?.map { bannerJsonElement: JsonObject ->
                GasStationPartnerBanner(
                    imageUrl = bannerJsonElement.getAsStringOrNull("imageUrl"),
                    weight = bannerJsonElement.getAsInt32OrNull("weight") ?: -1
                )
            }

        val isActive: Boolean? = jsonObject.getOrSkip("isActive")

        // A missing "goods" array leaves the list null, which is passed through unchanged to the
        // TOKA expansion and on to the result.
        val fuelDiscounts = jsonObject
            .getAsJsonArrayOrNull("goods")
            ?.toJavaList<JsonObject>()
            ?.map { goodJsonElement: JsonObject ->

                val code = goodJsonElement.getAsStringOrNull("code")

                val name = goodJsonElement.getAsStringOrNull("name")

                val fuelType = goodJsonElement.getAsStringOrNull("fuelType")?.let(FuelType::valueOf)

                val price = goodJsonElement.getAsBigDecimalOrNull("price") ?: BigDecimal.ZERO

                val weight = goodJsonElement.getAsBigDecimalOrNull("weight") ?: BigDecimal.ZERO

                // Keys are upper-cased so that the lookup in getDiscountInternal matches
                // regardless of how the JSON cases them; with duplicate categories, associate
                // keeps the last entry, and a missing category becomes a null key.
                val categoryDiscounts = goodJsonElement
                    .getAsJsonArrayOrNull("goodDiscounts")
                    ?.toJavaList<JsonObject>()
                    ?.associate { goodDiscountJsonElement ->

                        val category = goodDiscountJsonElement
                            .getAsStringOrNull("category")
                            ?.uppercase()

                        category to ExtendedDiscount(
                            bonusAmount = goodDiscountJsonElement
                                .getAsBigDecimalOrNull("bonusAmount")
                                ?: BigDecimal.ZERO,
                            discountAmount = goodDiscountJsonElement
                                .getAsBigDecimalOrNull("discountAmount")
                                ?: BigDecimal.ZERO,
                            cashBackAmount = goodDiscountJsonElement
                                .getAsBigDecimalOrNull("cashBackAmount")
                                ?: BigDecimal.ZERO,
                            finalAmount = goodDiscountJsonElement
                                .getAsBigDecimalOrNull("finalAmount")
                                ?: BigDecimal.ZERO,
                            totalDiscount = goodDiscountJsonElement
                                .getAsBigDecimalOrNull("totalDiscount")
                                ?: BigDecimal.ZERO
                        )

                    }

                // Codes not already starting with the partner code get it prepended
                val codePrefix = partnerCode.lowercase()
                // For example, with partner code "ABC", code "abc-95" is kept as is and "95"
                // becomes "abc-95".
                val discountCode =
                    if (code != null && code.startsWith(codePrefix, ignoreCase = true)) code
                    else "$codePrefix-$code"

                return@map object : GasStationPartnerFuelDiscount(
                    code = discountCode,
                    name = name,
                    fuelType = fuelType,
                    price = price,
                    weight = weight
                ) {
                    private val cardCategoryDiscounts: Map<String?, ExtendedDiscount>? =
                        categoryDiscounts

                    private fun getDiscountInternal(
                        cardCategory: CardCategory
                    ): ExtendedDiscount? {
                        // The upper-cased CardCategory string must equal an upper-cased JSON
                        // category for a discount to be found; otherwise the result is null.
                        val categoryKey = cardCategory.toString().uppercase()
                        return cardCategoryDiscounts?.get(categoryKey)
                    }

                    /**
                     * The property holds a reference to the private lookup function, so callers
                     * pass a CardCategory rather than reaching the map directly.
                     */
                    override val discountByCategory = ::getDiscountInternal
                }

            }

        return GasStationPartnerDynamicDiscount(
            partnerCode = partnerCode,
            isActive = isActive ?: true,
            banners = banners,
            goods = extendFuelDiscountsWithTokaOptions(
                partnerCode = partnerCode,
                realDiscounts = fuelDiscounts
            )
        )

    } catch (e: Exception) {
        // The level check runs before implementLog, so the message with the full JSON is only
        // built when error logging is enabled.
        val logger: Logger = globalLogger
        if (logger.isLogLevelEnabled(LogLevel.Error)) {
            logger.implementLog(
                LogLevel.Error,
                "parsePartnerDiscountFrom",
                "onFailure: can not parse received partner discount: $jsonObject"
            )
        }
        return null
    }

}

// For TOKA, each AC/DC discount is expanded into one entry per connector type
private fun extendFuelDiscountsWithTokaOptions(
    partnerCode: String,
    realDiscounts: List<GasStationPartnerFuelDiscount>?
): List<GasStationPartnerFuelDiscount>? {
    // Only TOKA lists with at most two entries, including empty ones, are expanded; a list of any
    // other partner, a null list or a longer list is returned unchanged.
    if (partnerCode != "TOKA" || realDiscounts == null || realDiscounts.size > 2) {
        return realDiscounts
    }
    val extendedDiscounts = mutableListOf<GasStationPartnerFuelDiscount>()
    // For example, a list holding one AC and one DC good becomes five entries: two AC connector
    // codes followed by three DC ones.
    realDiscounts.forEach { discount ->
        when (discount.fuelType) {
            FuelType.AC -> {
                extendedDiscounts.add(shimTokaDiscount("toka-ac_type_1", discount))
                extendedDiscounts.add(shimTokaDiscount("toka-ac_type_2", discount))
            }
            FuelType.DC -> {
                extendedDiscounts.add(shimTokaDiscount("toka-dc_type_ccs1", discount))
                extendedDiscounts.add(shimTokaDiscount("toka-dc_type_ccs2", discount))
                extendedDiscounts.add(shimTokaDiscount("toka-dc_type_chademo", discount))
            }
            else -> {
                extendedDiscounts.add(discount)
            }
        }
    }
    return extendedDiscounts
}

/**
 * The copy takes the new code but reads name, fuelType, price and discountByCategory from the
 * original on each access, so all connector entries share one discount lookup.
 */
private fun shimTokaDiscount(
    code: String,
    originalDiscount: GasStationPartnerFuelDiscount
) =
    object : GasStationPartnerFuelDiscount(
        code = code
    ) {
        override val name: String? get() = originalDiscount.name
        override val fuelType: FuelType? get() = originalDiscount.fuelType
        override val price: BigDecimal get() = originalDiscount.price
        override val discountByCategory: (CardCategory) -> ExtendedDiscount?
            get() = originalDiscount.discountByCategory
    }
