/*
 * Shows a dark-themed services screen with a back button and a card that opens the single-service
 * screen. The companion start method builds the intent that launches this screen from any context.
 */
package tma.udrive.ui.services

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import ic.android.ui.activity.decor.ActivityDecorMode
import ic.android.ui.activity.decor.DecoratedActivity
import ic.android.ui.activity.navigation.StartActivityMode
import ic.android.ui.view.RoundCornersView
import tma.udrive.R
import tma.udrive.ui.service.ServiceActivity

class ServicesActivity : DecoratedActivity() {

    override fun initStatusBarDecorMode(): ActivityDecorMode.Solid {
        // The ARGB value has alpha 0xFF, so the status bar is fully opaque.
        return ActivityDecorMode.Solid(colorArgb = 0xFF1A1A1A.toInt())
    }
    override fun initNavigationBarDecorMode(): ActivityDecorMode.Solid {
        return ActivityDecorMode.Solid(colorArgb = 0xFF1A1A1A.toInt())
    }

    override fun onCreate(stateBundle: Bundle?) {
        super.onCreate(stateBundle)
        setContentView(R.layout.services)
        // The view lookups are nullable, so a layout without this id gets no listener instead of
        // crashing.
        findViewById<ImageView?>(R.id.backButton)?.setOnClickListener {
            onBackPressed()
        }
        // Each tap starts a new service screen, and this screen stays in the back stack behind it.
        findViewById<RoundCornersView?>(R.id.boltCard)?.setOnClickListener {
            ServiceActivity.start(context = this)
        }
    }

    companion object {
        fun start(context: Context) {
            val mode: StartActivityMode = StartActivityMode.AddToCurrentTask
            val bundle = Bundle()
            val intent = Intent(context, ServicesActivity::class.java)
            // Only a start in a new task needs the task flags
            if (mode != StartActivityMode.AddToCurrentTask && mode == StartActivityMode.StartInNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
            }
            // The bundle was created empty just above, so no extras reach the started activity.
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
