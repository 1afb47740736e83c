package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.RU
import tma.udrive.model.UA
import tma.udrive.model.partners.AbstractPartner
import tma.udrive.model.partners.dynamic.DynamicPartner
import tma.udrive.model.partners.gasstation.GasStationPartner

class LegacyPartnerRepository private constructor() {

    /**
     * Single shared instance; the private constructor prevents building a second repository with
     * its own partner objects.
     */
    companion object {
        val INSTANCE = LegacyPartnerRepository()
    }

    /**
     * Partners
     */
    private val KLO = GasStationPartner("KLO", R.drawable.gas_station_logo_klo)

    /**
     * Property initializers run in declaration order, so every partner must be declared above
     * gasStations and allPartnersList, or those lists would capture null.
     */
    private val TOKA = GasStationPartner("TOKA", R.drawable.gas_station_logo_toka)

    /**
     * The pharmacy partner is built through the legacy adapters with identical UA and RU titles;
     * its single discount is "2" with unit "%", and the value is kept as a string.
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
     * Keys are each station's code upper-cased, so callers must upper-case a service name before
     * lookup. If two stations share a code ignoring case, associateBy keeps the last one in the
     * list. The cast to MutableMap relies on associateBy returning a mutable map at runtime.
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
        MEIWEI, A_LA_MINUTE, PESTO, ESHOP, TVOYASHINA, RUKAVICHKA, ALLO, ADD_PHARMACY, SOCAPTEKA,
        APTEKA_EXPRESS
    )

    /**
     * All statically prepared partners
     */
    val all: List<AbstractPartner>
        get() = allPartnersList

    /**
     * Exposes the same map instance as a read-only Map, so lookups see any change made through the
     * private mutable reference.
     */
    val gasStationsByServiceName: Map<String, GasStationPartner>
        get() = gasStationsMapByServiceName
}
