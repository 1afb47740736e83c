package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks constructors and methods which do nothing but redirects call via {@code super} or {@code this} keyword.
 */
@Documented
@Target({
	// The body only forwards the call through super or this.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface DoesNothing {

}
