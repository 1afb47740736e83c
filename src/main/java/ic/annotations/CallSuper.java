package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * {@code CALL_SUPER} denotes that any override method should invoke this method always by super keyword. This is done to maintain the contract of the superclass.
 */
@Documented
@Target(ElementType.METHOD)
public @interface CallSuper {
}
