package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * {@code DO_NOT_CALL} denotes that this method is never called, so even overrides must not invoke it by super keyword.
 */
@Documented
@Target({
	// Documented, so the ban on calling, even via super, shows in generated docs.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface DoNotCall {
}
