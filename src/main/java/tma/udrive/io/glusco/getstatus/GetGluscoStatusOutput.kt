/*
 * A status is either NotActive, which carries nothing, or Active, with a card number, a balance
 * and a user flag.
 */
package tma.udrive.io.glusco.getstatus

import java.math.BigDecimal

sealed class GetGluscoStatusOutput {
    
    object NotActive : GetGluscoStatusOutput()
    
    class Active(
        val cardNumber : String,
        val balanceUah : BigDecimal,
        val gluscoUserExist : Boolean,
    ) : GetGluscoStatusOutput()
    
}
