package ic.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks constructors and methods which redirects call via {@code super} or {@code this} keyword.
 */
@Target({
	// Unlike DoesNothing this is not Documented, so it stays out of generated docs.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface Redirect {
}
