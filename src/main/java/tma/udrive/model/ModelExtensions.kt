/*
 * Shared model helpers: locale constants, picking a localized string, wrapping a collection as a
 * BaseList, building android.resource URIs, and substituting "N/A" for null.
 */
package tma.udrive.model

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import ic.android.util.locale.getCurrentLocale
import ic.struct.list.BaseList
import java.util.Locale

val UA = Locale("uk", "UA")

val RU = Locale("ru", "RU")

const val NOT_AVAILABLE = "N/A"

/**
 * Only a Russian current language picks the RU entry; any other language, such as English, falls
 * back to UA. A missing or null entry gives N/A.
 */
fun Map<Locale, String?>.localise(): String = this[
	if (getCurrentLocale().language == RU.language)
		RU
	else
		UA
] ?: NOT_AVAILABLE


inline fun <reified TItem> Collection<TItem>.toLegacyList(): BaseList<TItem> {
	// The items are copied into an array now, so later changes to the collection are not seen.
	val dataHolder = this.toTypedArray()
	return object : BaseList<TItem>() {
		override fun implementGet(index: Int) = dataHolder[index]
		override val length get() = dataHolder.size
		override fun toUntypedArray() = dataHolder as Array<Any?>
	}
}

fun Context.resourceUri(resourceId: Int): Uri {
	val resources = this.resources
	return Uri.Builder()
		.scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
		.authority(resources.getResourcePackageName(resourceId))
		.appendPath(resources.getResourceTypeName(resourceId))
		.appendPath(resources.getResourceEntryName(resourceId))
		.build()
}

fun String?.orNotAvailable() =
	this ?: NOT_AVAILABLE
