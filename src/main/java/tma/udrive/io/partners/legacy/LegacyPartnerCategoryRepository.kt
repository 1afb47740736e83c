/*
 * Defines a fixed set of twelve partner categories and an index of them keyed by lowercase service
 * name. Every category is built with legacyPartnerCategoryAdapter inside the companion object,
 * whose properties initialise in declaration order on first use. That is why the category values
 * come before ALL, and ALL comes before BY_SERVICE_NAME. Only some categories are public; the
 * private ones can be reached only through BY_SERVICE_NAME.
 */
package tma.udrive.io.partners.legacy

import tma.udrive.R
import tma.udrive.model.partners.PartnerCategory

/**
 * The private constructor means the class is never instantiated; it serves only as a holder for
 * its companion members.
 */
class LegacyPartnerCategoryRepository private constructor() {

    companion object {

        /**
         * Gas stations carry the lowest weight, -7. The public categories use -7, then -5 through
         * -1, and the private ones use -6 or 4 through 8.
         */
        val CATEGORY_GAS_STATION = legacyPartnerCategoryAdapter(
            serviceName = "GasStation",
            logoResourceId = R.drawable.icon_partner_category_gas_station,
            shortNameResourceId = R.string.partnerCategoryGasStation1,
            longNameResourceId = R.string.partnerCategoryGasStation2,
            weight = -7,
        )

        /**
         * Uses one string resource for both the short and the long name, as several categories
         * here do.
         */
        private val CATEGORY_TOP_PARTNER = legacyPartnerCategoryAdapter(
            serviceName = "TopPartner",
            logoResourceId = R.drawable.icon_partner_category_top,
            shortNameResourceId = R.string.partnerCategoryTopPartner,
            longNameResourceId = R.string.partnerCategoryTopPartner,
            weight = -6,
        )

        val CATEGORY_NEW_PARTNER = legacyPartnerCategoryAdapter(
            serviceName = "NewPartner",
            logoResourceId = R.drawable.icon_partner_category_new,
            shortNameResourceId = R.string.partnerCategoryNewPartner,
            longNameResourceId = R.string.partnerCategoryNewPartner,
            weight = -5,
        )

        /**
         * The service name "Car" becomes the map key "car", which differs from the constant's
         * name.
         */
        val CATEGORY_CAR_SERVICE = legacyPartnerCategoryAdapter(
            serviceName = "Car",
            logoResourceId = R.drawable.icon_partner_category_car_service,
            shortNameResourceId = R.string.partnerCategoryCarService1,
            longNameResourceId = R.string.partnerCategoryCarService2,
            weight = -4,
        )

        val CATEGORY_RESTAURANT = legacyPartnerCategoryAdapter(
            serviceName = "Restaurant",
            logoResourceId = R.drawable.icon_partner_category_restaurant,
            shortNameResourceId = R.string.partnerCategoryRestaurant1,
            longNameResourceId = R.string.partnerCategoryRestaurant2,
            weight = -3,
        )

        val CATEGORY_STORE = legacyPartnerCategoryAdapter(
            serviceName = "Store",
            logoResourceId = R.drawable.icon_partner_category_store,
            shortNameResourceId = R.string.partnerCategoryStore1,
            longNameResourceId = R.string.partnerCategoryStore2,
            weight = -2,
        )

        val CATEGORY_PHARMACY_AND_HEALTH = legacyPartnerCategoryAdapter(
            serviceName = "Health",
            logoResourceId = R.drawable.icon_partner_category_pharmacy,
            shortNameResourceId = R.string.partnerCategoryPharmacy1,
            longNameResourceId = R.string.partnerCategoryPharmacy2,
            weight = -1,
        )

        /**
         * Clothes, food, home ware and electronics all share the generic icon_partner_category_all
         * drawable.
         */
        private val CATEGORY_CLOTHES = legacyPartnerCategoryAdapter(
            serviceName = "Clothes",
            logoResourceId = R.drawable.icon_partner_category_all,
            shortNameResourceId = R.string.partnerCategoryClothes,
            longNameResourceId = R.string.partnerCategoryClothes,
            weight = 4,
        )

        private val CATEGORY_FOOD = legacyPartnerCategoryAdapter(
            serviceName = "Food",
            logoResourceId = R.drawable.icon_partner_category_all,
            shortNameResourceId = R.string.partnerCategoryFood,
            longNameResourceId = R.string.partnerCategoryFood,
            weight = 5,
        )

        private val CATEGORY_HOME_WARE = legacyPartnerCategoryAdapter(
            serviceName = "HomeWare",
            logoResourceId = R.drawable.icon_partner_category_all,
            shortNameResourceId = R.string.partnerCategoryHomeWare,
            longNameResourceId = R.string.partnerCategoryHomeWare,
            weight = 6,
        )

        private val CATEGORY_FUN_AND_SPORT = legacyPartnerCategoryAdapter(
            serviceName = "FunAndSport",
            logoResourceId = R.drawable.icon_partner_category_fun_and_sport,
            shortNameResourceId = R.string.partnerCategoryFunAndSport,
            longNameResourceId = R.string.partnerCategoryFunAndSport,
            weight = 7,
        )

        private val CATEGORY_ELECTRONICS = legacyPartnerCategoryAdapter(
            serviceName = "Electronics",
            logoResourceId = R.drawable.icon_partner_category_all,
            shortNameResourceId = R.string.partnerCategoryElectronics,
            longNameResourceId = R.string.partnerCategoryElectronics,
            weight = 8,
        )

        /**
         * ALL is read only by BY_SERVICE_NAME. Its order differs from the weight order, and it
         * decides only which entry wins if two lowercased service names ever collide.
         */
        private val ALL = listOf(
            CATEGORY_GAS_STATION,
            CATEGORY_TOP_PARTNER,
            CATEGORY_RESTAURANT,
            CATEGORY_CAR_SERVICE,
            CATEGORY_STORE,
            CATEGORY_PHARMACY_AND_HEALTH,
            CATEGORY_FUN_AND_SPORT,
            CATEGORY_CLOTHES,
            CATEGORY_FOOD,
            CATEGORY_HOME_WARE,
            CATEGORY_ELECTRONICS,
            CATEGORY_NEW_PARTNER,
        )

        /**
         * Keys are lowercased here, so lookups must pass a lowercased service name. For example,
         * "GasStation" is stored as "gasstation", and a lookup with "GasStation" returns null.
         */
        val BY_SERVICE_NAME = buildMap {
            // put replaces any earlier entry with the same key, so the later category in ALL wins
            // a duplicate.
            ALL.forEach { put(it.serviceName.lowercase(), it) }
        }

    }

}
