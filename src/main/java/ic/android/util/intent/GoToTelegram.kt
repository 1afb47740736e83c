/*
 * Opens a Telegram channel, using the app link if either of two Telegram client packages is
 * installed and a web link otherwise.
 */
package ic.android.util.intent

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri

fun Activity.goToTelegram (telegramChannel: String) {

    val intent =

            try {

                // The package lookup serves only as a presence check, and NameNotFoundException
                // moves on to the next candidate.
                packageManager.getPackageInfo("org.telegram.messenger", 0)

                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("tg://resolve?domain=$telegramChannel")
                )

            }

            catch (e: PackageManager.NameNotFoundException) {

                try {

                    packageManager.getPackageInfo("org.thunderdog.challegram", 0)

                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("tg://resolve?domain=$telegramChannel")
                    )

                }

                catch (e: PackageManager.NameNotFoundException) {

                    // Reached when neither package is installed.
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://www.telegram.me/$telegramChannel")
                    )

                }

            }

    // A failure to start the chosen intent is not caught.
    startActivity(intent)

}
