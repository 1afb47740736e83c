package ic.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Methods annotated with {@link Unsafe} must be never executed if possible.
 * Usually there are some safe alternatives of this method,
 * and it is better to use these alternatives, also if they
 * are not the best pretty solutions.
 */
@Target({
	// Not Documented, so the warning shows only in source, never in generated docs.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface Unsafe {

}
