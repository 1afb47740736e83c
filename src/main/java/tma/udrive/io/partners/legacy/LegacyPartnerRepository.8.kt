package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.dynamic.DynamicPartnerDiscount

/**
 * Hard-coded legacy partners with localized names, descriptions and discounts.
 */
class LegacyPartnerRepository {

    /**
     * Built once per repository instance from fixed data. Every localized map keys only UA and RU,
     * so a lookup for any other locale key finds no entry here. Each description is
     * trimIndent()-ed, so the source indentation is stripped and line breaks stay as paragraph
     * breaks, then a single "\n" is appended so the text always ends with a newline. Discount
     * values are strings and the unit is kept in its own per-locale map, so "10" with "%" is
     * stored separately rather than as "10%". The discounts stay in list order, accessories first
     * and gadgets second.
     */
    private val ALLO: DynamicPartner = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_STORE,
        name = "ALLO",
        logo = R.drawable.partner_logo_allo,
        names = mapOf(
            UA to "АЛЛО",
            RU to "АЛЛО",
        ),
        descriptions = mapOf(
            UA to """
                Мережа магазинів електроніки «АЛЛО», яка була заснована в 1998 році, налічує понад 370 торгових точок в 142 містах, здійснюючи доставку онлайн-замовлень в усі регіони України. Сьогодні мережа розкриває можливості цифрових технологій та робить споживачам лише найкращі пропозиції.
                «АЛЛО» – єдиний офіційний представник бренду Xiaomi в Україні та активно розвиває мережу магазинів MiStore, яка сьогодні вже налічує 25 торгових точок.
                Великий вибір товарів і новинок, чесні ціни, швидкий, комфортний спосіб придбання продукції, багаторічний досвід та індивідуальний підхід до кожного клієнта дозволяють мережі бути лідером і законодавцем трендів у продажах широкого асортименту товарів: від новинок гаджетів до побутової техніки.
            """.trimIndent() + "\n",
            RU to """
                Сеть магазинов электроники «АЛЛО», которая была основана в 1998 году, насчитывает более 370 торговых точек в 142 городах, осуществляя доставку онлайн-заказов во все регионы Украины. Сегодня сеть раскрывает возможности цифровых технологий и делает потребителям только лучшие предложения.
                «АЛЛО» - единственный официальный представитель бренда Xiaomi в Украине и активно развивает сеть магазинов MiStore, которая сегодня насчитывает 25 торговых точек.
                Большой выбор товаров и новинок, честные цены, быстрый, комфортный способ приобретения продукции, многолетний опыт и индивидуальный подход к каждому клиенту позволяют сети быть лидером и законодателем трендов в продажах широкого ассортимента товаров: от новинок гаджетов к бытовой технике.
            """.trimIndent() + "\n",
        ),
        discounts = listOf<DynamicPartnerDiscount>(
            legacyPartnerDiscountAdapter(
                title = mapOf(
                    UA to "На всі аксесуари",
                    RU to "На все аксессуары",
                ),
                unit = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                value = "10",
            ),
            legacyPartnerDiscountAdapter(
                title = mapOf(
                    UA to "На всі гаджети",
                    RU to "На все гаджеты",
                ),
                unit = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                value = "1",
            ),
        ),
    )

}
