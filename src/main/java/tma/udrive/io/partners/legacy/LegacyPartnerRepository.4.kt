package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA

/**
 * Holds the built-in partner entries for the legacy partner list; each entry is assembled through
 * legacyPartnerAdapter from literal per-language text and a bundled drawable.
 */
class LegacyPartnerRepository {

    /**
     * Both the name and the description carry one entry per language, UA and RU, so either locale
     * finds its text. The tag "TVOYASHINA" is the fixed identifier for this partner and stays
     * apart from the translated display text. A new language needs a key added to every map here,
     * including each discount's title and currency.
     */
    private val TVOYASHINA = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_CAR_SERVICE,
        tag = "TVOYASHINA",
        logo = R.drawable.partner_logo_tvoyashina,
        name = mapOf(
            UA to "«Твоя Шина»",
            RU to "«Твоя Шина»",
        ),
        description = mapOf(
            UA to "«Твоя Шина» - це сертифікована мережа з 16 торгово-сервісних центрів, розташованих у найбільших містах України (Київ, Дніпро, Харків, Черкаси, Львів, Запоріжжя, Херсон, Суми), де ви можете купити і встановити шини та диски відомих світових брендів: Bridgestone, Kumho, Continental, Cordiant, Goodyear, Tigar, Momo, WSP Italy, Disla, RW.\n«Твоя Шина» - це великий вибір послуг. Тут вас чекають професійні співробітники, що працюють на сучасному німецькому шиномонтажному обладнанні Beissbarth. Кожен водій може скористатися безкоштовною перевіркою стану шин, перевірити балансування, підкачати і перекачати шини азотом. Висококваліфіковані фахівці сервісної ділянки виконують ремонти шин будь-якої складності, обслуговують шини RunFlat, здійснюють правку легкосплавних дисків. Після зміни шин кожен водій може залишити зняті покришки на зберігання.\n«Твоя Шина» - це власний інтернет-магазин з кваліфікованою консультацією і доставкою шин і дисків по всій території України.",
            RU to "«Твоя Шина» - это сертифицированная сеть из 16 торгово-сервисных центров, расположенных в крупнейших городах Украины (Киев, Днепр, Харьков, Черкассы, Львов, Запорожье, Херсон, Сумы), где вы можете купить и установить шины и диски известных мировых брендов : Bridgestone, Kumho, Continental, Cordiant, Goodyear, Tigar, Momo, WSP Italy, Disla, RW.\n«Твоя Шина» - это большой выбор услуг. Здесь вас ждут профессиональные сотрудники, работающие на современном немецком шиномонтажное оборудование Beissbarth. Каждый водитель может воспользоваться бесплатной проверкой состояния шин, проверить балансировку, подкачать и перекачать шины азотом. Высококвалифицированные специалисты сервисной участки выполняют ремонты шин любой сложности, обслуживают шины RunFlat, осуществляют правку легкосплавных дисков. После смены шин каждый водитель может оставить сняты покрышки на хранение.\n«Твоя Шина» - это собственный интернет-магазин с квалифицированной консультацией и доставкой шин и дисков по всей территории Украины.",
        ),
        discounts = listOf(
            legacyPartnerDiscountAdapter(
                title = mapOf(
                    UA to "Знижка на всі послуги",
                    RU to "Скидка на все услуги",
                ),
                currency = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                value = "10",
            ),
            legacyPartnerDiscountAdapter(
                title = mapOf(
                    UA to "Знижка на шини",
                    RU to "Скидка на шины",
                ),
                currency = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                value = "2",
            ),
        ),
    )

}
