package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.dynamic.DynamicPartner

/**
 * Holds the partner entries as fixed in-code data, each built through the legacy adapters so it
 * takes the same DynamicPartner shape as partners loaded at runtime.
 */
class LegacyPartnerRepository {

    /**
     * Each text field is a map keyed by UA and RU, so both languages are supplied for every title
     * and description. Each discount amount is a bare number string, and its text supplies the
     * unit, so "4" with "%" reads as a four percent discount. The store category comes from
     * LegacyPartnerCategoryRepository.CATEGORY_STORE.
     */
    private val FURSHET: DynamicPartner = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_STORE,
        alias = "FURSHET",
        photo = R.drawable.partner_logo_furshet,
        title = mapOf(
            UA to "ФУРШЕТ",
            RU to "ФУРШЕТ",
        ),
        description = mapOf(
            UA to "«Фуршет» – це одна з найбільших в Україні мереж супермаркетів та 18 років обслуговування за найкращими світовими стандартами. «Фуршет» дбає про якість та доступність товарів, тому щодня доставляє свіжу добірну продукцію за низькими цінами на полиці магазину відразу від виробника, оминаючи посередників. Вітчизняні товари, що складають 80% асортименту, та власні виробництва під торговими марками «Фуршет» і «Народна» дозволяють вам заощаджувати, не обмежуючи себе в якості продуктів. Чекаємо на вас щодня в кожному з 63 супермаркетів «Фуршет».",
            RU to "«Фуршет» - это одна из крупнейших в Украине сетей супермаркетов и 18 лет обслуживания по лучшим мировым стандартам. «Фуршет» заботится о качестве и доступности товаров, поэтому ежедневно доставляет свежую отборную продукцию по низким ценам на полке магазина сразу от производителя, минуя посредников. Отечественные товары, составляют 80% ассортимента, и собственные производства под торговыми марками «Фуршет» и «Народная» позволят вам экономить, не ограничивая себя в качестве продуктов. Ждем вас ежедневно в каждом из 63 супермаркетов «Фуршет».",
        ),
        discounts = listOf(
            legacyPartnerDiscountAdapter(
                title = mapOf(UA to "Знижка на все", RU to "Скидка на всё"),
                text = mapOf(UA to "%", RU to "%"),
                amount = "4",
            ),
            legacyPartnerDiscountAdapter(
                title = mapOf(UA to "На власний імпорт", RU to "На собственный импорт"),
                text = mapOf(UA to "%", RU to "%"),
                amount = "6",
            ),
            legacyPartnerDiscountAdapter(
                title = mapOf(UA to "На акційні товари", RU to "На акционные товары"),
                text = mapOf(UA to "%", RU to "%"),
                amount = "2",
            ),
        ),
    )

}
