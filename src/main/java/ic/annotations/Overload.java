package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Methods annotated with {@link Overload} are meant to be overloaded rather than overridden.
 */
@Documented
@Target({
	// Restricted to methods, since overloading only applies to methods here.
	ElementType.METHOD
})
public @interface Overload {

}
