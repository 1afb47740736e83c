package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.gasstation.GasStationPartner

/**
 * Holds fixed partner definitions built in code: each partner has a code, an icon and a list of
 * discounts whose texts come in both UA and RU.
 */
class LegacyPartnerRepository private constructor() {

    /**
     * Every discount passes, in order, a title map, a description map and a unit map keyed by
     * language, then a lambda choosing which discount field of the source object supplies the
     * value. A language missing from one map has no text there, so a new language needs an entry
     * in every map.
     */
    private val WOG = GasStationPartner(
        name = WOG_CODE,
        iconResId = R.drawable.ic_wog_logo,
        discounts = listOf(
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Магазин",
                    RU to "Магазин",
                ),
                mapOf(
                    UA to "Знижка на баланс, на весь асортимент, крім акційних та акцизних товарів",
                    RU to "Cкидка на баланс, на весь ассортимент, кроме акционных и акцизных товаров",
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.wogShopDiscount }
            ),
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Автотовари",
                    RU to "Автотовары",
                ),
                mapOf(
                    UA to "Знижка на баланс, на асортимент категорії «Автотовари».",
                    RU to "Скидка на баланс, на ассортимент категории «Автотовары».",
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.wogAutoGoodsDiscount }
            ),
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Кафе та ресторани",
                    RU to "Кафе и рестораны",
                ),
                mapOf(
                    UA to "Знижка на баланс, на весь асортимент",
                    RU to "Скидка на баланс, на весь ассортимент"
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.wogCafeDiscount }
            )
        )
    )

    /**
     * Same layout as the partner above, but the discounts are listed in a different order; the
     * list order is kept as written.
     */
    private val OKKO = GasStationPartner(
        name = OKKO_CODE,
        iconResId = R.drawable.gas_station_logo_okko,
        discounts = listOf(
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Кафе та ресторани",
                    RU to "Кафе и рестораны",
                ),
                mapOf(
                    UA to "Знижка на весь асортимент",
                    RU to "Скидка на весь ассортимент",
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.okkoCafeDiscount }
            ),
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Автотовари",
                    RU to "Автотовары",
                ),
                mapOf(
                    UA to "Знижка на асортимент категорії «Автотовари».",
                    RU to "Скидка на ассортимент категории «Автотовары».",
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.okkoAutoGoodsDiscount }
            ),
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Магазин",
                    RU to "Магазин",
                ),
                mapOf(
                    UA to "Знижка на весь асортимент, крім категорії «Тютюнові вироби»",
                    RU to "Скидка на весь ассортимент, кроме категории «Табачные изделия»",
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.okkoShopDiscount }
            )
        )
    )

    /**
     * The only partner here that also sets `iconDescriptionResId`, and the only one with four
     * discounts; each lambda must pick the field matching its own titles, since the adapter call
     * cannot check the pairing.
     */
    private val SOCAR = GasStationPartner(
        name = SOCAR_CODE,
        iconResId = R.drawable.ic_socar_logo,
        iconDescriptionResId = R.drawable.ic_socar_logo_title,
        discounts = listOf(
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Buta кафе",
                    RU to "Buta кафе",
                ),
                mapOf(
                    UA to "Знижка на баланс, на весь асортимент",
                    RU to "Cкидка на баланс, на весь ассортимент.",
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.socarCafeDiscount }
            ),
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Автотовари",
                    RU to "Автотовары",
                ),
                mapOf(
                    UA to "Знижка на баланс, на асортимент категорії «Автотовари».",
                    RU to "Скидка на баланс, на ассортимент категории «Автотовары».",
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.socarAutoGoodsDiscount }
            ),
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Buta Market",
                    RU to "Buta Market"
                ),
                mapOf(
                    UA to "Знижка на баланс, на весь асортимент, крім акцизних товарів",
                    RU to "Cкидка на баланс, на весь ассортимент, акцизных товаров",
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.socarMarketDiscount }
            ),
            legacyGasStationDiscountAdapter(
                mapOf(
                    UA to "Мийка",
                    RU to "Мойка",
                ),
                mapOf(
                    UA to "Знижка на баланс",
                    RU to "Скидка на баланс",
                ),
                mapOf(
                    UA to "%", RU to "%"
                ),
                { it.socarCarWashDiscount }
            )
        )
    )

    /**
     * Constants are compile-time, so the partner properties below can read them even though the
     * companion is initialized separately from the instance.
     */
    companion object {
        // These codes are the `name` of each partner; changing one changes the name the partner is
        // identified by wherever the constants are compared.
        const val WOG_CODE: String = "WOG"
        const val OKKO_CODE: String = "OKKO"
        const val KLO_CODE: String = "KLO"
        const val SOCAR_CODE: String = "SOCAR"
        const val TOKA_CODE: String = "TOKA"

        // Built eagerly with the companion, and the private constructor keeps it the only
        // instance, so every caller shares the same partner objects.
        val INSTANCE = LegacyPartnerRepository()
    }

}
