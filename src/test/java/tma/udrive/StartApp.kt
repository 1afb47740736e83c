/*
 * Launches the app the way a launcher tap does, lets startup work settle, then prints the landing
 * screen's class and visible texts and saves a picture of it.
 */
package tma.udrive

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app in its host (Robolectric) as a launcher tap does, and shows the screen it lands on:
 * its texts on standard output and its picture in target/screen.png. The backend it calls is set by
 * -Dudrive.api.base.url (README: "Start the app"). Not a test: surefire runs it only by name.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    @Test
    fun start() {
        val activity = Host.start()
        // Runs queued startup work first, so the texts and the picture show the settled screen.
        Host.idleUntilStarted()
        println("Screen: ${activity.javaClass.name}")
        Host.visibleTexts(activity).forEach { println("  $it") }
        // -Dudrive.screen overrides where the picture goes; without it, the picture lands in
        // target/screen.png relative to the working directory.
        val png = File(System.getProperty("udrive.screen", "target/screen.png"))
        Host.screenshot(activity, png)
        println("Picture: ${png.absolutePath}")
    }
}
