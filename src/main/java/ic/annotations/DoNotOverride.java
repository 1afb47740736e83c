package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Methods annotated with {@link DoNotOverride} must not be overridden.
 */
@Documented
@Target({
	// Only methods, because constructors cannot be overridden in the first place.
	ElementType.METHOD
})
public @interface DoNotOverride {

}
