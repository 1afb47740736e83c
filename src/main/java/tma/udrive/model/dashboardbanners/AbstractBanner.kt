/*
 * Base for dashboard banners, holding a nullable code and a weight that defaults to -1.
 */
package tma.udrive.model.dashboardbanners

abstract class AbstractBanner(

    val code: String?,

    val weight: Int? = -1

)
