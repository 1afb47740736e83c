package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.dynamic.DynamicPartner

/**
 * Holds partner definitions as fixed values and converts each one to a DynamicPartner through the
 * legacy adapters, so callers only ever see the dynamic model.
 */
class LegacyPartnerRepository {

    /**
     * Every localized map carries both UA and RU keys; a partner missing a locale would have no
     * text for that language. The discount value "3" and its unit "%" are separate strings, so the
     * shown figure reads as 3 with a percent sign. The "ADD_PHARMACY" identifier is a string
     * constant and should stay unique among partners.
     */
    private val ADD_PHARMACY: DynamicPartner = legacyPartnerAdapter(
        LegacyPartnerCategoryRepository.CATEGORY_PHARMACY_AND_HEALTH,
        "ADD_PHARMACY",
        R.drawable.partner_logo_add_pharmacy,
        mapOf(
            UA to "«Аптека Доброго Дня»",
            RU to "«Аптека Доброго Дня»"
        ),
        mapOf(
            UA to "«Аптека Доброго Дня» – мережа фармамаркетів, що почала свою діяльність у 2006 році та відтоді успішно розвивається, налічуючи вже понад 200 аптек по всій Україні. Поєднуючи традиції класичної аптеки та швидкий високоякісний сервіс, мережа отримала безліч нагород, і головне – ваше визнання. Широкий асортимент сертифікованих товарів, кваліфікована консультація фахівців та знижки на сезонні товари підвищеного попиту або медикаменти для пацієнтів із хронічними захворюваннями дозволяють заощадити ваші гроші, а послуга резервування – зекономити ваш час, не жертвуючи при цьому якістю. «Аптека Доброго Дня» – це піклування!",
            RU to "«Аптека Доброго Дня» - сеть фармамаркетов, начавшая свою деятельность в 2006 году и с тех пор успешно развивается, насчитывая более 200 аптек по всей Украине. Сочетая традиции классической аптеки и быстрый высококачественный сервис, сеть получила множество наград, и главное - ваше признание. Широкий ассортимент сертифицированных товаров, квалифицированная консультация специалистов и скидки на сезонные товары повышенного спроса или медикаменты для пациентов с хроническими заболеваниями позволяют сэкономить ваши деньги, а услуга резервирования - сэкономит ваше время, не жертвуя при этом качеством. «Аптека Доброго Дня» - это забота!"
        ),
        listOf(
            legacyPartnerDiscountAdapter(
                mapOf(UA to "Знижка на всі покупки", RU to "Скидка на все покупки"),
                mapOf(UA to "%", RU to "%"), "3"
            )
        )
    )
}
