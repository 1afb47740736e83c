/*
 * Banner built at runtime with name, image and action URIs; code and weight pass straight to the
 * base class.
 */
package tma.udrive.model.dashboardbanners

import android.net.Uri

class DynamicBanner(

    code: String?,

    val name: String?,

    val imageUri: Uri?,

    val actionUri: Uri?,

    weight: Int? = -1

) : AbstractBanner(code = code, weight = weight)
