package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.dynamic.DynamicPartner

/**
 * Holds hard-coded partner entries built through the legacy adapters, so each one yields a
 * DynamicPartner without a remote source. ESHOP is private, and nothing in this class exposes or
 * reads it, so it is built with each instance but never reaches callers from here. Every localized
 * map carries both UA and RU keys; a language missing from a map gets no text for that partner.
 * Discount values are strings like "20", with the unit "%" kept apart in per-language maps, so the
 * number and its sign are joined only when shown. The three discounts (20, 12 and 2 percent)
 * repeat the figures written in the descriptions, so changing one means changing the text too.
 */
class LegacyPartnerRepository {

    // ESHOP partner with its localized names, descriptions and discount list
    private val ESHOP: DynamicPartner = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_CAR_SERVICE,

        name = "ESHOP",

        logo = R.drawable.partner_logo_eshop ,

        names = mapOf(
            UA to "«ЕЛІТ-Україна»",
            RU to "«ЕЛІТ-Україна»"
        ),

        descriptions = mapOf(
            UA to "Компанія «ЕЛІТ-Україна» сьогодні – це великий імпортер і один із лідерів ринку запасних частин для легкових автомобілів та комерційного транспорту. На сьогодні мережа складається з понад 40 філій. Кінцевою ланкою логістичного ланцюжка є склади філій, на яких знаходиться повний асортимент найбільш популярних автозапчастин, з урахуванням регіональних особливостей. Девізом організації ELIT Group з першого дня свого заснування була фраза про те, що їхня продукція – це набагато більше, ніж просто автозапчастини.\n\nАвтозапчастини - 20% миттєва знижка +12% балами Fishka при купівлі онлайн.\n\nАксесуари, інструменти, шини, тощо - 2% балами Fishka.",
            RU to "Компания «ЕЛІТ-Україна» сегодня - это крупный импортер и один из лидеров рынка запасных частей для легковых автомобилей и коммерческого транспорта. На сегодняшний день сеть состоит из более 40 филиалов. Конечным звеном логистической цепочки есть склады филиалов, на которых находится полный ассортимент наиболее популярных автозапчастей, с учетом региональных особенностей. Девизом организации ELIT Group с первого дня своего основания была фраза о том, что их продукция - это гораздо больше, чем просто автозапчасти.\n\nАвтозапчасти - 20% мгновенная скидка + 12% баллами Fishka при покупке онлайн.\n\nАксесуары, инструменты, шины и т.д. - 2% баллами Fishka."
        ),

        discounts = listOf(
            legacyPartnerDiscountAdapter(
                titles = mapOf(
                    UA to "Знижка на всі автозапчастини",
                    RU to "Скидка на все автозапчасти"
                ),
                units = mapOf(
                    UA to "%",
                    RU to "%"
                ),
                value = "20"
            ),
            legacyPartnerDiscountAdapter(
                titles = mapOf(
                    UA to "При онлайн купівлі автозапчастин",
                    RU to "При онлайн покупке автозапчастей"
                ),
                units = mapOf(
                    UA to "%",
                    RU to "%"
                ),
                value = "12"
            ),
            legacyPartnerDiscountAdapter(
                titles = mapOf(
                    UA to "Аксесуари, інструменти, шини",
                    RU to "Аксессуары, инструменты, шины"
                ),
                units = mapOf(
                    UA to "%",
                    RU to "%"
                ),
                value = "2"
            ),
        )
    )

}
