/*
 * Tests the ride-service catalogue and the partner page its card opens. That page shows the
 * largest discount per fuel for the chosen loyalty level and station, and has a link out for
 * drivers who want to join.
 */
package tma.udrive.ui.service

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import tma.udrive.AppTest
import tma.udrive.Host
import tma.udrive.R
import tma.udrive.ui.gasstation.tap
import tma.udrive.ui.gasstation.text
import tma.udrive.ui.gasstation.view
import tma.udrive.ui.services.ServicesActivity

class ServiceTest : AppTest() {

    @Test
    fun servicesCatalogueOpensTheBoltPage() {
        signIn()
        // Main, started after sign-in, serves as the context that launches the catalogue.
        val services = Host.start(Intent(Host.start(), ServicesActivity::class.java))
        services.view(R.id.boltCard).performClick()
        assertEquals(ServiceActivity::class.java.name, Host.idleUntilStarted()?.component?.className)
    }

    @Test
    fun boltPageShowsTheTopDiscountPerFuelForTheChosenLevelAndStation() {
        signIn()
        ServiceActivity.start(Host.start())
        // start only queues the page's intent; it is launched from what idleUntilStarted returns.
        val page = Host.start(Host.idleUntilStarted()!!)
        assertEquals("Your level: Start", page.text(R.id.boltLoyaltyCategoryTextView))
        // OKKO, the first station, at level Start: 0.50 off each fuel
        assertEquals("up to 0.50 UAH/l", page.text(R.id.gasolineDiscountTextView))
        page.tap(R.id.categoryD)
        assertEquals("up to 4.50 UAH/l", page.text(R.id.dieselDiscountTextView))
        (page.view(R.id.partners_icons_recycler_view) as RecyclerView).getChildAt(1).performClick()
        Host.idleUntilStarted()
        // SOCAR at level D: 3.50 off petrol and diesel, and no gas
        assertEquals("up to 3.50 UAH/l", page.text(R.id.gasolineDiscountTextView))
        assertEquals("up to 0.00 UAH/l", page.text(R.id.gasDiscountTextView))

        page.view(R.id.becomeBoltDriverTextView).performClick()
        assertEquals("https://bolt.eu/en/", Host.idleUntilStarted()?.dataString)
    }
}
