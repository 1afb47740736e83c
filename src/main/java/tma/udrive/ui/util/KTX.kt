/*
 * String and Int extensions that convert between the server's timestamp strings and display or
 * dd/MM/yyyy dates, and that build android.resource URIs from drawable ids. Each formatter is
 * created per call with the default locale. The quoted 'Z' is matched as plain text, so times are
 * read and written in the device's default time zone.
 */
package tma.udrive.ui.util

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale

fun String.beautifyDate(): String {
    val formatterWithSecFraction =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    val formatterWithoutSecFraction =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
    // Tries the seconds-only pattern first and falls back to the one with .SSS; a string matching
    // neither makes the fallback throw ParseException to the caller.
    return try {
        formatterWithSecFraction.parse(this)
    } catch (e: ParseException) {
        formatterWithoutSecFraction.parse(this)
    }.let {
        SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(it!!)
    }
}

/**
 * Reads dd/MM/yyyy and writes midnight of that day in the yyyy-MM-dd'T'HH:mm:ss'Z' pattern;
 * dateUTCToShortFormat performs the reverse for the date part.
 */
fun String.dateShortFormatToUTC(): String {
    val formatterShortFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    val formatterWithoutSecFraction =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    return formatterWithoutSecFraction.format(formatterShortFormat.parse(this))
}

fun String.dateUTCToShortFormat(): String {
    val formatterWithoutSecFraction =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    val formatterShortFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
    return formatterShortFormat.format(formatterWithoutSecFraction.parse(this))
}

fun Int.uriFromResId(ctx: Context) = Uri.parse(
    ContentResolver.SCHEME_ANDROID_RESOURCE +
            "://" + ctx.applicationContext.packageName + "/" + "drawable" + "/"
            + this
)
