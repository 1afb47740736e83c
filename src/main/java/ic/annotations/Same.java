package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * This annotation if placed mean that the developer guarantees the same value.
 */
@Documented
@Target({
	// Also allowed on parameters and locals, where the same-value promise can apply.
	ElementType.FIELD,
	ElementType.METHOD,
	ElementType.PARAMETER,
	ElementType.LOCAL_VARIABLE
})
public @interface Same {

}
