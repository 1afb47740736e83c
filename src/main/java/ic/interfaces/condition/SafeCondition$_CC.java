/*
 * Holds SafeCondition's default behaviour as static methods that take the instance. get goes
 * through getBoolean to is, and invoke goes through invokeBoolean, which calls is and passes any
 * throwable on unchecked.
 */
package ic.interfaces.condition;

import ic.throwables.ThrowAsUncheckedKt;

public final class SafeCondition$_CC {
    public static Object $default$get(SafeCondition _this) throws Throwable, Throwable, Throwable, Throwable {
        return _this.getBoolean();
    }
    
    public static Object $default$invoke(SafeCondition _this) {
        return _this.invokeBoolean();
    }
    
    public static Boolean $default$getBoolean(SafeCondition _this) throws Throwable {
        return _this.is();
    }
    
    public static Boolean $default$invokeBoolean(SafeCondition _this) {
        try {
            return _this.is();
        } catch (Throwable throwable) {
            ThrowAsUncheckedKt.throwAsUnchecked(throwable);
            // This value is returned only if throwAsUnchecked returns normally.
            return false;
        }
    }
}
