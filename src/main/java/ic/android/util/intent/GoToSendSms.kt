/*
 * Opens an SMS composer addressed to several numbers with the message filled in.
 */
package ic.android.util.intent

import android.content.Context
import android.content.Intent
import android.net.Uri

import ic.base.strings.joinStrings
import ic.struct.collection.Collection

fun Context.goToSendSms(phoneNumbers: Collection<String>, message: String) {
    // Numbers are joined by semicolons, so two numbers A and B give smsto:A;B.
    val intent = Intent(
        Intent.ACTION_SENDTO,
        Uri.parse(
            "smsto:" + phoneNumbers.joinStrings(';'.toString())
        )
    )
    intent.putExtra("sms_body", message)
    startActivity(intent)
}
