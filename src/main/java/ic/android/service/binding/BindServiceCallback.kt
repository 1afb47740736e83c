package ic.android.service.binding

import ic.android.service.BaseService

/* -------------------------------------- Callback ----------------------------------------- */

interface BindServiceCallback<ServiceType : BaseService> {

    /* ------------------------------------- Finish callback ------------------------------------ */

    fun onFinish() : Unit

    /* ------------------------------------ Success callback ------------------------------------ */

    fun onSuccess(binding: ServiceBinding<ServiceType>)

}
