package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.dynamic.DynamicPartner

/**
 * Holds partner entries written in the older form and passed through legacyPartnerAdapter and
 * legacyPartnerDiscountAdapter to build DynamicPartner objects. Every localized field here (names,
 * description, discount title and value) is a map with both a UA and an RU entry, so a new partner
 * or discount should fill in both locales in the same way. The discount value carries only the "%"
 * sign in each locale, and promoCodePrefix is passed as a plain string, so its exact text matters
 * if it is changed. Each entry is built once, when the repository is created.
 */
class LegacyPartnerRepository {
    // RUKAVICHKA partner entry, with its localized names, descriptions and discount.
    private val RUKAVICHKA: DynamicPartner = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_STORE,
        key = "RUKAVICHKA",
        logoResId = R.drawable.partner_logo_rukavichka,
        names = mapOf(
            UA to "«Рукавичка»",
            RU to "«Рукавичка»",
        ),
        description = mapOf(
            UA to "«Рукавичка» - це одна із найбільших мереж продуктових магазинів самообслуговування, яка посідає 4 місце у всеукраїнському рейтингу. Але, насамперед, «Рукавичка» - це цінності: ті, які панують у наших сім’ях та родинах, ті, які формують нашу національну свідомість та працюють на благополуччя нашої країни.\nПерша «Рукавичка» з’явилася у далекому 2003 році. Відтоді відкрилось понад 150 магазинів, більшість з яких обладнані власною пекарнею. В кожному магазині є м’ясний відділ, продукція для якого доставляється щоденно з власного м'ясного цеху, що гарантує свіжість.\nВласні торгові марки мережі - «Кухарочка», «Традиція» та «Глянц» - є одними із найдоступніших на ринку, зберігаючи при цьому високі стандарти західної якості.\nМи дбаємо, аби кожен покупець дорогою додому зміг завітати до нас та стати частиною великої родини «Рукавичка»!",
            RU to "«Рукавичка» - это одна из крупнейших сетей продуктовых магазинов самообслуживания, которая занимает 4 место во всеукраинском рейтинге. Но, прежде всего, «Рукавичка» - это ценности: те, которые господствуют в наших семьях и семьях, те, которые формируют наше национальное сознание и работают на благополучие нашей страны.\nПервая «Рукавичка» появилась в далеком 2003 году. С тех пор открылось более 150 магазинов, большинство из которых оборудованы собственной пекарней. В каждом магазине есть мясной отдел, продукция для которого доставляется ежедневно с собственного мясного цеха, гарантирует свежесть.\nСобственные торговые марки сети - «Кухарочка», «Традиция» и «Глянец» - являются одними из самых доступных на рынке, сохраняя при этом высокие стандарты западного качества.\nМы заботимся, чтобы каждый покупатель по дороге домой смог посетить нас и стать частью большой семьи «Рукавичка»!",
        ),
        discounts = listOf(
            legacyPartnerDiscountAdapter(
                title = mapOf(
                    UA to "Знижка на всі покупки",
                    RU to "Скидка на все покупки",
                ),
                value = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                promoCodePrefix = "1",
            ),
        ),
    )
}
