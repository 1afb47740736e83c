/*
 * Resource lookups on a Context or on BaseApplication.instance, where theme attributes resolve to
 * resource ids that then load colors or drawables.
 */
@file:JvmName("ResourcesKt")

package ic.android.util

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.TypedValue

import ic.android.BaseApplication

fun Context.getResDrawable (resId: Int) = resources.getDrawable(resId)

/**
 * With resolveRefs set to true, references are followed to the final resource; if the attribute is
 * not found, resourceId keeps its default of 0.
 */
fun Context.getAttrResId (attrId: Int): Int = TypedValue().run {
	theme.resolveAttribute(attrId, this, true)
	resourceId
}

fun Context.getAttrColor (attrId: Int): Int {
	// The attribute is resolved against this Context's theme, but the color is read from the
	// application's resources.
	return BaseApplication.instance.resources.getColor(getAttrResId(attrId))
}

fun Context.getAttrDrawable (attrId: Int): Drawable = getResDrawable(getAttrResId(attrId))

/**
 * Returns 0 when no resource with that type and name exists in this app's package.
 */
fun getResId (type: String, resId: String): Int = BaseApplication.instance.resources.getIdentifier(
	resId, type, BaseApplication.instance.packageName
)

fun getResDimension (resId: Int) = BaseApplication.instance.resources.getDimension(resId)

fun getResDrawable (resId: Int) = BaseApplication.instance.getResDrawable(resId)

fun getResBitmap (resId: Int) = BitmapFactory.decodeResource(
	BaseApplication.instance.resources, resId
)
