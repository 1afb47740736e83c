package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Methods, Constructors, Fields and Classes annotated with {@link Necessary} must not be removed from the implementation.
 */
@Documented
@Target({
	// Also allowed on fields and types, so whole classes can be kept from removal.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR,
	ElementType.FIELD,
	ElementType.TYPE
})
public @interface Necessary {

}
