/*
 * Full notification content with optional image, banner and action; discounts default to an empty
 * list. Equality compares those discounts by identity because UdriveNotificationDiscount is not a
 * data class.
 */
package tma.udrive.model.notifications

import android.net.Uri

import tma.udrive.model.calltoaction.CallToAction
import tma.udrive.model.pagebanner.PageBanner

data class UdriveNotificationDetails(

    val id: Long,

    val title: String,

    val body: String,

    val imageUri: Uri? = null,

    val banner: PageBanner? = null,

    val discounts: List<UdriveNotificationDiscount> = emptyList(),

    val action: CallToAction? = null,
)
