package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.dynamic.DynamicPartner

/**
 * Holds partner entries that are built from values fixed in code and resource ids. Nothing is
 * fetched. Each entry is converted with the shared legacy adapters, so it has the same
 * DynamicPartner shape as partners that are not legacy.
 */
class LegacyPartnerRepository {
    // PROSTOR partner entry, built from its category, logo, localized names and descriptions, and its discount.
    private val PROSTOR: DynamicPartner = legacyPartnerAdapter(
        categoryInternalId = LegacyPartnerCategoryRepository.CATEGORY_STORE,
        partnerInternalId = "PROSTOR",
        logoResId = R.drawable.partner_logo_prostor,
        titles = mapOf(
            UA to "PROSTOR",
            RU to "PROSTOR",
        ),
        fullDescriptions = mapOf(
            UA to "PROSTOR — найінноваційніша, найстильніша й найпрогресивніша мережа магазинів краси та догляду. Історія успіху PROSTOR — це понад 10 років безупинної роботи, дорога від локального ритейлера, що у 2005 році відкрив свій перший магазин у європейському форматі в м. Дніпро до одного з національних лідерів, в активі якого понад 330 магазинів. Магазини PROSTOR пропонують своїм покупцям широкий вибір якісних товарів відомих українських та світових виробників: декоративну косметику, парфуми, засоби для догляду та гігієни, товари для дітей, біжутерію, галантерею, товари для дому, подарунки й сувеніри, товари для тварин. З року в рік мережа PROSTOR розвивається і вдосконалюється. Але незмінною залишається турбота про те, щоби прийшовши до магазину PROSTOR, у покупців не виникали питання щодо зручності здійснення покупок, якості товару та рівня професійності продавців-консультантів.",
            RU to "PROSTOR — самая инновационная, самая стильная и самая прогрессивная сеть магазинов красоты и ухода. История успеха PROSTOR - это более 10 лет непрерывной работы, дорога от локального ритейлера, который в 2005 году открыл свой первый магазин в европейском формате в г. Днепр к одному из национальных лидеров, в активе которого более 330 магазинов. Магазины PROSTOR предлагают своим покупателям широкий выбор качественных товаров известных украинских и мировых производителей: декоративную косметику, духи, средства для ухода и гигиены, товары для детей, бижутерию, галантерею, товары для дома, подарки и сувениры, товары для животных. Из года в год сеть PROSTOR развивается и совершенствуется. Но неизменной остается забота о том, чтобы придя в магазин PROSTOR, у покупателей не возникали вопросы удобства совершения покупок, качества товара и уровня профессионализма продавцов-консультантов."),
        discountsDTO = listOf(
            legacyPartnerDiscountAdapter(
                title = mapOf(
                    UA to "Знижка на всі покупки",
                    RU to "Скидка на все покупки",
                ),
                value = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                percent = "6",
            ),
        ),
    )

}
