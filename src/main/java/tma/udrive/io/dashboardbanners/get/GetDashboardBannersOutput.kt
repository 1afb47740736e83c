/*
 * Result of a banner fetch: the banners in the order the job delivers them.
 */
package tma.udrive.io.dashboardbanners.get

import tma.udrive.model.dashboardbanners.AbstractBanner

class GetDashboardBannersOutput(
    val dashboardBanners: List<AbstractBanner>
)
