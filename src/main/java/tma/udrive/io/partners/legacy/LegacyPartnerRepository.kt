/*
 * Holds a fixed, in-memory catalogue of partners and their discounts, built once when INSTANCE is
 * created. Gas-station entries are built directly as GasStationPartner objects with localized
 * extra-discount lists. The other entries go through legacyPartnerAdapter and
 * legacyPartnerDiscountAdapter into DynamicPartner values. Every localized text is a map keyed by
 * UA and RU. The gas stations are then gathered into a list, indexed by upper-cased code in a
 * mutable map, and joined with the other partners into the list returned by all. Kotlin runs
 * property initializers in declaration order, so each partner must be declared above any
 * collection that refers to it.
 */
package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.AbstractPartner
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.dynamic.DynamicPartnerDiscount
import tma.udrive.model.partners.gasstation.GasStationPartner

/**
 * The private constructor means the only instance is INSTANCE in the companion object. Building it
 * runs every property initializer below from top to bottom, once. All the objects it creates,
 * including the mutable gas-station map, are therefore shared by every caller that goes through
 * INSTANCE.
 */
class LegacyPartnerRepository private constructor() {

    /**
     * A gas-station partner whose code comes from the companion constant rather than a literal, so
     * this entry's map key is that constant upper-cased. Each legacyGasStationDiscountAdapter call
     * takes four arguments in a fixed order: a title map, a description map, a unit map (always
     * "%" here), and a discount-code value. The three discounts stay in the order written, since
     * listOf keeps insertion order.
     */
    private val WOG = GasStationPartner(
        code = WOG_CODE,
        displayLogo = R.drawable.ic_wog_logo,
        additionalDiscounts = listOf(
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
                WogDiscountCode1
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
                WogDiscountCode2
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
                WogDiscountCode3
            )
        )
    )

    /**
     * Same shape as the gas station above: three legacyGasStationDiscountAdapter calls with title,
     * description and unit maps plus a discount-code value. Every map here carries both a UA and
     * an RU entry. When adding or editing a discount, supply both keys, because each language
     * reads only its own entry.
     */
    private val OKKO = GasStationPartner(
        code = OKKO_CODE,
        displayLogo = R.drawable.gas_station_logo_okko,
        additionalDiscounts = listOf(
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
                OkkoDiscountCode1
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
                OkkoDiscountCode2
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
                OkkoDiscountCode3
            )
        )
    )

    /**
     * This is the only gas-station entry in this class that also passes displayTitleLogo, a second
     * drawable next to displayLogo. It is also the only one with four extra discounts instead of
     * three. Each discount uses the same four-argument order as the entries above: title map,
     * description map, unit map, and discount-code value.
     */
    private val SOCAR = GasStationPartner(
        code = SOCAR_CODE,
        displayLogo = R.drawable.ic_socar_logo,
        displayTitleLogo = R.drawable.ic_socar_logo_title,
        additionalDiscounts = listOf(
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
                SocarDiscountCode1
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
                SocarDiscountCode2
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
                SocarDiscountCode3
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
                SocarDiscountCode4
            )
        )
    )

    /**
     * A restaurant partner built with positional arguments. By the parameter names used in the
     * named-argument calls further down, the order is category, code, logo resource, display-name
     * map, description map, and discount list. The single discount passes its amount as the string
     * "10" with unit "%". The amount is text, not a number, so any validation or formatting of it
     * belongs to legacyPartnerDiscountAdapter and whatever reads the result.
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
     * Another positional restaurant entry, with the same argument order as the one above. Each
     * localized description is built by joining string literals with "+". Every piece except the
     * last ends in a space, so sentences stay separated once joined. Keep that trailing space when
     * splitting or adding a piece, or two words will run together in the displayed text.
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

    // ESHOP partner with its localized names, descriptions and discount list
    private val ESHOP: DynamicPartner = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_CAR_SERVICE,

        code = "ESHOP",

        logoResourceId = R.drawable.partner_logo_eshop ,

        displayName = mapOf(
            UA to "«ЕЛІТ-Україна»",
            RU to "«ЕЛІТ-Україна»"
        ),

        displayDescription = mapOf(
            UA to "Компанія «ЕЛІТ-Україна» сьогодні – це великий імпортер і один із лідерів ринку запасних частин для легкових автомобілів та комерційного транспорту. На сьогодні мережа складається з понад 40 філій. Кінцевою ланкою логістичного ланцюжка є склади філій, на яких знаходиться повний асортимент найбільш популярних автозапчастин, з урахуванням регіональних особливостей. Девізом організації ELIT Group з першого дня свого заснування була фраза про те, що їхня продукція – це набагато більше, ніж просто автозапчастини.\n\nАвтозапчастини - 20% миттєва знижка +12% балами Fishka при купівлі онлайн.\n\nАксесуари, інструменти, шини, тощо - 2% балами Fishka.",
            RU to "Компания «ЕЛІТ-Україна» сегодня - это крупный импортер и один из лидеров рынка запасных частей для легковых автомобилей и коммерческого транспорта. На сегодняшний день сеть состоит из более 40 филиалов. Конечным звеном логистической цепочки есть склады филиалов, на которых находится полный ассортимент наиболее популярных автозапчастей, с учетом региональных особенностей. Девизом организации ELIT Group с первого дня своего основания была фраза о том, что их продукция - это гораздо больше, чем просто автозапчасти.\n\nАвтозапчасти - 20% мгновенная скидка + 12% баллами Fishka при покупке онлайн.\n\nАксесуары, инструменты, шины и т.д. - 2% баллами Fishka."
        ),

        discounts = listOf(
            legacyPartnerDiscountAdapter(
                displayText = mapOf(
                    UA to "Знижка на всі автозапчастини",
                    RU to "Скидка на все автозапчасти"
                ),
                displayUnit = mapOf(
                    UA to "%",
                    RU to "%"
                ),
                discount = "20"
            ),
            legacyPartnerDiscountAdapter(
                displayText = mapOf(
                    UA to "При онлайн купівлі автозапчастин",
                    RU to "При онлайн покупке автозапчастей"
                ),
                displayUnit = mapOf(
                    UA to "%",
                    RU to "%"
                ),
                discount = "12"
            ),
            legacyPartnerDiscountAdapter(
                displayText = mapOf(
                    UA to "Аксесуари, інструменти, шини",
                    RU to "Аксессуары, инструменты, шины"
                ),
                displayUnit = mapOf(
                    UA to "%",
                    RU to "%"
                ),
                discount = "2"
            ),
        )
    )

    /**
     * A car-service partner declared with named arguments, so the argument order doesn't matter
     * here. Inside the descriptions, "\n" marks each paragraph break. The two discounts are "10"
     * and "2", both with unit "%", and they stay in the order written.
     */
    private val TVOYASHINA = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_CAR_SERVICE,
        code = "TVOYASHINA",
        logoResourceId = R.drawable.partner_logo_tvoyashina,
        displayName = mapOf(
            UA to "«Твоя Шина»",
            RU to "«Твоя Шина»",
        ),
        displayDescription = mapOf(
            UA to "«Твоя Шина» - це сертифікована мережа з 16 торгово-сервісних центрів, розташованих у найбільших містах України (Київ, Дніпро, Харків, Черкаси, Львів, Запоріжжя, Херсон, Суми), де ви можете купити і встановити шини та диски відомих світових брендів: Bridgestone, Kumho, Continental, Cordiant, Goodyear, Tigar, Momo, WSP Italy, Disla, RW.\n«Твоя Шина» - це великий вибір послуг. Тут вас чекають професійні співробітники, що працюють на сучасному німецькому шиномонтажному обладнанні Beissbarth. Кожен водій може скористатися безкоштовною перевіркою стану шин, перевірити балансування, підкачати і перекачати шини азотом. Висококваліфіковані фахівці сервісної ділянки виконують ремонти шин будь-якої складності, обслуговують шини RunFlat, здійснюють правку легкосплавних дисків. Після зміни шин кожен водій може залишити зняті покришки на зберігання.\n«Твоя Шина» - це власний інтернет-магазин з кваліфікованою консультацією і доставкою шин і дисків по всій території України.",
            RU to "«Твоя Шина» - это сертифицированная сеть из 16 торгово-сервисных центров, расположенных в крупнейших городах Украины (Киев, Днепр, Харьков, Черкассы, Львов, Запорожье, Херсон, Сумы), где вы можете купить и установить шины и диски известных мировых брендов : Bridgestone, Kumho, Continental, Cordiant, Goodyear, Tigar, Momo, WSP Italy, Disla, RW.\n«Твоя Шина» - это большой выбор услуг. Здесь вас ждут профессиональные сотрудники, работающие на современном немецком шиномонтажное оборудование Beissbarth. Каждый водитель может воспользоваться бесплатной проверкой состояния шин, проверить балансировку, подкачать и перекачать шины азотом. Высококвалифицированные специалисты сервисной участки выполняют ремонты шин любой сложности, обслуживают шины RunFlat, осуществляют правку легкосплавных дисков. После смены шин каждый водитель может оставить сняты покрышки на хранение.\n«Твоя Шина» - это собственный интернет-магазин с квалифицированной консультацией и доставкой шин и дисков по всей территории Украины.",
        ),
        discounts = listOf(
            legacyPartnerDiscountAdapter(
                displayText = mapOf(
                    UA to "Знижка на всі послуги",
                    RU to "Скидка на все услуги",
                ),
                displayUnit = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                discount = "10",
            ),
            legacyPartnerDiscountAdapter(
                displayText = mapOf(
                    UA to "Знижка на шини",
                    RU to "Скидка на шины",
                ),
                displayUnit = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                discount = "2",
            ),
        ),
    )

    /**
     * A store partner whose three discounts ("4", "6" and "2", all in "%") are written as one-line
     * maps. Each map still supplies both the UA and RU keys, matching every other entry in this
     * class.
     */
    private val FURSHET: DynamicPartner = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_STORE,
        code = "FURSHET",
        logoResourceId = R.drawable.partner_logo_furshet,
        displayName = mapOf(
            UA to "ФУРШЕТ",
            RU to "ФУРШЕТ",
        ),
        displayDescription = mapOf(
            UA to "«Фуршет» – це одна з найбільших в Україні мереж супермаркетів та 18 років обслуговування за найкращими світовими стандартами. «Фуршет» дбає про якість та доступність товарів, тому щодня доставляє свіжу добірну продукцію за низькими цінами на полиці магазину відразу від виробника, оминаючи посередників. Вітчизняні товари, що складають 80% асортименту, та власні виробництва під торговими марками «Фуршет» і «Народна» дозволяють вам заощаджувати, не обмежуючи себе в якості продуктів. Чекаємо на вас щодня в кожному з 63 супермаркетів «Фуршет».",
            RU to "«Фуршет» - это одна из крупнейших в Украине сетей супермаркетов и 18 лет обслуживания по лучшим мировым стандартам. «Фуршет» заботится о качестве и доступности товаров, поэтому ежедневно доставляет свежую отборную продукцию по низким ценам на полке магазина сразу от производителя, минуя посредников. Отечественные товары, составляют 80% ассортимента, и собственные производства под торговыми марками «Фуршет» и «Народная» позволят вам экономить, не ограничивая себя в качестве продуктов. Ждем вас ежедневно в каждом из 63 супермаркетов «Фуршет».",
        ),
        discounts = listOf(
            legacyPartnerDiscountAdapter(
                displayText = mapOf(UA to "Знижка на все", RU to "Скидка на всё"),
                displayUnit = mapOf(UA to "%", RU to "%"),
                discount = "4",
            ),
            legacyPartnerDiscountAdapter(
                displayText = mapOf(UA to "На власний імпорт", RU to "На собственный импорт"),
                displayUnit = mapOf(UA to "%", RU to "%"),
                discount = "6",
            ),
            legacyPartnerDiscountAdapter(
                displayText = mapOf(UA to "На акційні товари", RU to "На акционные товары"),
                displayUnit = mapOf(UA to "%", RU to "%"),
                discount = "2",
            ),
        ),
    )

    // RUKAVICHKA partner entry, with its localized names, descriptions and discount.
    private val RUKAVICHKA: DynamicPartner = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_STORE,
        code = "RUKAVICHKA",
        logoResourceId = R.drawable.partner_logo_rukavichka,
        displayName = mapOf(
            UA to "«Рукавичка»",
            RU to "«Рукавичка»",
        ),
        displayDescription = mapOf(
            UA to "«Рукавичка» - це одна із найбільших мереж продуктових магазинів самообслуговування, яка посідає 4 місце у всеукраїнському рейтингу. Але, насамперед, «Рукавичка» - це цінності: ті, які панують у наших сім’ях та родинах, ті, які формують нашу національну свідомість та працюють на благополуччя нашої країни.\nПерша «Рукавичка» з’явилася у далекому 2003 році. Відтоді відкрилось понад 150 магазинів, більшість з яких обладнані власною пекарнею. В кожному магазині є м’ясний відділ, продукція для якого доставляється щоденно з власного м'ясного цеху, що гарантує свіжість.\nВласні торгові марки мережі - «Кухарочка», «Традиція» та «Глянц» - є одними із найдоступніших на ринку, зберігаючи при цьому високі стандарти західної якості.\nМи дбаємо, аби кожен покупець дорогою додому зміг завітати до нас та стати частиною великої родини «Рукавичка»!",
            RU to "«Рукавичка» - это одна из крупнейших сетей продуктовых магазинов самообслуживания, которая занимает 4 место во всеукраинском рейтинге. Но, прежде всего, «Рукавичка» - это ценности: те, которые господствуют в наших семьях и семьях, те, которые формируют наше национальное сознание и работают на благополучие нашей страны.\nПервая «Рукавичка» появилась в далеком 2003 году. С тех пор открылось более 150 магазинов, большинство из которых оборудованы собственной пекарней. В каждом магазине есть мясной отдел, продукция для которого доставляется ежедневно с собственного мясного цеха, гарантирует свежесть.\nСобственные торговые марки сети - «Кухарочка», «Традиция» и «Глянец» - являются одними из самых доступных на рынке, сохраняя при этом высокие стандарты западного качества.\nМы заботимся, чтобы каждый покупатель по дороге домой смог посетить нас и стать частью большой семьи «Рукавичка»!",
        ),
        discounts = listOf(
            legacyPartnerDiscountAdapter(
                displayText = mapOf(
                    UA to "Знижка на всі покупки",
                    RU to "Скидка на все покупки",
                ),
                displayUnit = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                discount = "1",
            ),
        ),
    )

    // PROSTOR partner entry, built from its category, logo, localized names and descriptions, and its discount.
    private val PROSTOR: DynamicPartner = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_STORE,
        code = "PROSTOR",
        logoResourceId = R.drawable.partner_logo_prostor,
        displayName = mapOf(
            UA to "PROSTOR",
            RU to "PROSTOR",
        ),
        displayDescription = mapOf(
            UA to "PROSTOR — найінноваційніша, найстильніша й найпрогресивніша мережа магазинів краси та догляду. Історія успіху PROSTOR — це понад 10 років безупинної роботи, дорога від локального ритейлера, що у 2005 році відкрив свій перший магазин у європейському форматі в м. Дніпро до одного з національних лідерів, в активі якого понад 330 магазинів. Магазини PROSTOR пропонують своїм покупцям широкий вибір якісних товарів відомих українських та світових виробників: декоративну косметику, парфуми, засоби для догляду та гігієни, товари для дітей, біжутерію, галантерею, товари для дому, подарунки й сувеніри, товари для тварин. З року в рік мережа PROSTOR розвивається і вдосконалюється. Але незмінною залишається турбота про те, щоби прийшовши до магазину PROSTOR, у покупців не виникали питання щодо зручності здійснення покупок, якості товару та рівня професійності продавців-консультантів.",
            RU to "PROSTOR — самая инновационная, самая стильная и самая прогрессивная сеть магазинов красоты и ухода. История успеха PROSTOR - это более 10 лет непрерывной работы, дорога от локального ритейлера, который в 2005 году открыл свой первый магазин в европейском формате в г. Днепр к одному из национальных лидеров, в активе которого более 330 магазинов. Магазины PROSTOR предлагают своим покупателям широкий выбор качественных товаров известных украинских и мировых производителей: декоративную косметику, духи, средства для ухода и гигиены, товары для детей, бижутерию, галантерею, товары для дома, подарки и сувениры, товары для животных. Из года в год сеть PROSTOR развивается и совершенствуется. Но неизменной остается забота о том, чтобы придя в магазин PROSTOR, у покупателей не возникали вопросы удобства совершения покупок, качества товара и уровня профессионализма продавцов-консультантов."),
        discounts = listOf(
            legacyPartnerDiscountAdapter(
                displayText = mapOf(
                    UA to "Знижка на всі покупки",
                    RU to "Скидка на все покупки",
                ),
                displayUnit = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                discount = "6",
            ),
        ),
    )

    /**
     * The descriptions are raw strings passed through trimIndent, which drops the blank first and
     * last lines and strips the indentation the three text lines share. The source indentation
     * therefore never reaches the text. Appending "\n" then leaves each description with exactly
     * one trailing newline and one newline between paragraphs. The explicit
     * <DynamicPartnerDiscount> type argument on listOf fixes the list's element type without
     * depending on inference.
     */
    private val ALLO: DynamicPartner = legacyPartnerAdapter(
        category = LegacyPartnerCategoryRepository.CATEGORY_STORE,
        code = "ALLO",
        logoResourceId = R.drawable.partner_logo_allo,
        displayName = mapOf(
            UA to "АЛЛО",
            RU to "АЛЛО",
        ),
        displayDescription = mapOf(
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
                displayText = mapOf(
                    UA to "На всі аксесуари",
                    RU to "На все аксессуары",
                ),
                displayUnit = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                discount = "10",
            ),
            legacyPartnerDiscountAdapter(
                displayText = mapOf(
                    UA to "На всі гаджети",
                    RU to "На все гаджеты",
                ),
                displayUnit = mapOf(
                    UA to "%",
                    RU to "%",
                ),
                discount = "1",
            ),
        ),
    )

    /**
     * A pharmacy partner written positionally, with the same six-argument order as the restaurant
     * entries: category, code, logo, names, descriptions, discounts. Its one discount also passes
     * positionally: text map, unit map, then the amount "3".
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

    /**
     * Partners
     */
    private val KLO = GasStationPartner("KLO", R.drawable.gas_station_logo_klo)

    /**
     * Like the entry just above it, this gas station passes only a code literal and a logo,
     * positionally, with no extra discounts. Any other GasStationPartner properties therefore take
     * whatever defaults that constructor declares. The literal matches TOKA_CODE, and its map key
     * is "TOKA", since upper-casing leaves it unchanged.
     */
    private val TOKA = GasStationPartner("TOKA", R.drawable.gas_station_logo_toka)

    /**
     * These descriptions are raw strings with no trimIndent. Their continuation lines start at
     * column zero, so no leading whitespace enters the text, and each line break in the source
     * becomes a "\n" in the description. Unlike the entry with trimIndent above, these strings end
     * without a trailing newline. Re-indenting these lines to match the surrounding code would put
     * those spaces into the displayed text.
     */
    private val APTEKA_EXPRESS: DynamicPartner = legacyPartnerAdapter(
        LegacyPartnerCategoryRepository.CATEGORY_PHARMACY_AND_HEALTH,
        "APTEKA_EXPRESS",
        R.drawable.partner_logo_apteka_express,
        mapOf(
            UA to "Аптека «EXPRESS PHARM»",
            RU to "Аптека «EXPRESS PHARM»"
        ),
        mapOf(
            UA to """Аптека «EXPRESS PHARM» – це унікальний бренд, який поєднав в собі традиції фармацевтичної експертизи та сучасні інновації. Аптека першою серед інших реалізувала сучасні цифрові рішення, мета яких – надати клієнту незабутній досвід спілкування з брендом.
EXPRESS PHARM – це express-каса з пріоритетним обслуговуванням: розрахунків банківськими картками, попереднього резервування, клієнтів страхових компаній.
EXPRESS PHARM – це зручний та інноваційний термінал самообслуговування: перевірка цін та наявності товарів, пошук аналогів препаратів та пошук за штрих-кодом, замовлення та резервування.
EXPRESS PHARM – це сервіс 24/7: резервуйте коли зручно, забирайте коли потрібно, отримуйте цілодобово підтримку контакт-центру.""",
            RU to """Аптека «EXPRESS PHARM» - это уникальный бренд, который соединил в себе традиции фармацевтической экспертизы и современные инновации. Аптека первой среди других реализовала современные цифровые решения, цель которых - предоставить клиенту незабываемый опыт общения с брендом.
EXPRESS PHARM - это express-касса с приоритетным обслуживанием: расчетов банковскими карточками, предварительного резервирования, клиентов страховых компаний.
EXPRESS PHARM - это удобный и инновационный терминал самообслуживания: проверка цен и наличия товаров, поиск аналогов препаратов и поиск по штрих-коду, заказ и резервирование.
EXPRESS PHARM - это сервис 24/7: резервируйте когда удобно, забирайте когда нужно, получайте круглосуточно поддержку контакт-центра."""
        ),
        listOf(
            legacyPartnerDiscountAdapter(
                mapOf(
                    UA to "Знижка на всі покупки",
                    RU to "Скидка на все покупки"
                ),
                mapOf(
                    UA to "%",
                    RU to "%"
                ),
                "2"
            )
        )
    )

    /**
     * Gas station partner services
     */
    private val gasStations = listOf(OKKO, SOCAR, WOG, KLO, TOKA)
    /**
     * Keys are each partner's code upper-cased with String.uppercase(), which uses
     * invariant-locale rules. For example, a code of "okko" or "OKKO" both become the key "OKKO".
     * Codes that collide after upper-casing keep only the later partner in list order. The map is
     * built once from gasStations, and all is built from that same list, not from this map. Adding
     * or removing entries through gasStationsByServiceName therefore changes lookups but leaves
     * all unchanged. Look up entries with upper-case keys, because no other case is stored.
     */
    private val gasStationsMapByServiceName: MutableMap<String, GasStationPartner> =
        gasStations.associateBy { it.code.uppercase() } as MutableMap<String, GasStationPartner>

    /**
     * All above partner services
     */
    private val allPartnersList: List<AbstractPartner> = listOf(
        // Gas station partner services
        *gasStations.toTypedArray(),
        // Other services
        MEIWEI, A_LA_MINUTE, ESHOP, TVOYASHINA, FURSHET, RUKAVICHKA, PROSTOR, ALLO, ADD_PHARMACY,
        APTEKA_EXPRESS
    )

    /**
     * All statically prepared partners
     */
    val all: List<AbstractPartner>
        get() = allPartnersList

    /**
     * Exposes the same map instance, so lookups and removals act on the private reference's map.
     */
    val gasStationsByServiceName: MutableMap<String, GasStationPartner>
        get() = gasStationsMapByServiceName

    /**
     * Holds the code constants and the singleton. Keeping INSTANCE here lets the private
     * constructor be called from inside the class while outside code can only reach the shared
     * instance.
     */
    companion object {
        /**
         * This constant supplies the code of the gas-station entry declared first in the class.
         * The map key is its upper-cased form, which here is the same string.
         */
        const val WOG_CODE: String = "WOG"
        /**
         * This constant is the code of the gas-station entry that comes first in gasStations, so
         * it is also the first key when iterating gasStationsByServiceName.
         */
        const val OKKO_CODE: String = "OKKO"
        /**
         * Its value equals the literal passed to the two-argument gas-station entry of the same
         * name. That entry does not read this constant, so changing the constant alone leaves the
         * partner's code and map key as they are.
         */
        const val KLO_CODE: String = "KLO"
        /**
         * This constant is used as the code of the only gas-station entry that also sets
         * displayTitleLogo.
         */
        const val SOCAR_CODE: String = "SOCAR"
        /**
         * Its value matches the literal "TOKA" passed to the second two-argument gas-station
         * entry. That entry does not refer to this constant, so the two must be kept equal by hand
         * if either one changes.
         */
        const val TOKA_CODE: String = "TOKA"

        /**
         * Created eagerly during class initialization. The JVM runs class initialization once, so
         * concurrent first access still yields a single repository. It is the only place the
         * private constructor is called, and therefore the only place all the partner objects and
         * the shared mutable map are built.
         */
        val INSTANCE = LegacyPartnerRepository()
    }

}
