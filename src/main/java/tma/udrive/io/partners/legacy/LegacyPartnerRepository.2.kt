package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner

/**
 * Holds hard-coded partner definitions; every entry is a private val, so nothing here is reachable
 * from outside the class as shown.
 */
class LegacyPartnerRepository {
    /**
     * Gas station partners take only an id and a logo, with no localized text or discounts.
     */
    private val KLO = GasStationPartner(
        "KLO",
        R.drawable.gas_station_logo_klo,
    )
    private val TOKA = GasStationPartner(
        "TOKA",
        R.drawable.gas_station_logo_toka,
    )
    /**
     * Localized maps carry UA and RU keys only; any other locale key has no entry in these maps.
     */
    private val MEIWEI = legacyPartnerAdapter(
        LegacyPartnerCategoryRepository.CATEGORY_RESTAURANT,
        "MEIWEI",
        R.drawable.partner_logo_meiwei,
        mapOf(
            UA to "Meiwei",
            RU to "Meiwei",
        ),
        mapOf(
            UA to "Meiwei – ресторани паназійської кухні. Це місце для швидких ланчів та атмосферних зустрічей. В меню – популярні страви країн Південно-Східної Азії: смажений рис і локшина, приготовані на сковороді вок, традиційні азійські супи, булочки баоцзи, бао-бургери, китайські закуски \"дім сами\".",
            RU to "Meiwei - рестораны паназиатской кухни. Это место для быстрых ланчей и атмосферных встреч. В меню - популярные блюда стран Юго-Восточной Азии: жареный рис и лапша, приготовленные на сковороде вок, традиционные азиатские супы, булочки баоцзы, бао-бургеры, китайские закуски \"дим самы\".",
        ),
        listOf(
            legacyPartnerDiscountAdapter(
                mapOf(
                    UA to "Знижка на все меню, крім алкоголя",
                    RU to "Скидка на всё меню, кроме алкоголя",
                ),
                mapOf(
                    UA to "%",
                    RU to "%",
                ),
                "10",
            ),
        ),
    )
    /**
     * The description literals are joined with "+"; each piece ends in a space so the sentences
     * stay separated.
     */
    private val A_LA_MINUTE = legacyPartnerAdapter(
        LegacyPartnerCategoryRepository.CATEGORY_RESTAURANT,
        "A_LA_MINUTE",
        R.drawable.partner_logo_alaminute,
        mapOf(
            UA to "A la minute",
            RU to "A la minute",
        ),
        mapOf(
            UA to "Зголодніли у дорозі? A la minute - це завжди гарний вибір. " +
                "Ресторани A la minute розташовані на території АЗК «ОККО» на усіх великих автодорогах України. " +
                "Тут ви завжди зможете скуштувати смачний борщ, легкі салати, ситні стейки чи пікантні ковбаски, " +
                "а на десерт - каву та традиційний сирник. У A la minute страви подаються до 15 хвилин. Замовляйте та засікайте. " +
                "Якщо довше – кава у подарунок",
            RU to "Проголодались в дороге? A la minute - это всегда хороший выбор. " +
                "Рестораны A la minute расположены на территории АЗК «ОККО» на всех крупных автодорогах Украины. " +
                "Здесь вы всегда сможете попробовать вкусный борщ, легкие салаты, сытные стейки или пикантные колбаски, " +
                "а на десерт - кофе и традиционный сырник. В A la minute блюда подаются до 15 минут. Заказывайте и засекайте. " +
                "Если дольше - кофе в подарок",
        ),
        listOf(
            legacyPartnerDiscountAdapter(
                mapOf(
                    UA to "Знижка на все меню, крім алкоголя",
                    RU to "Скидка на всё меню, кроме алкоголя",
                ),
                mapOf(
                    UA to "%",
                    RU to "%",
                ),
                "10",
            ),
        ),
    )
}
