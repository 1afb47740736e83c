package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Methods and constructors annotated with {@link ToOverload}
 * should help the developer to remember to overload this method.
 */
@Documented
@Target({
	// A reminder only; nothing enforces that an overload is actually written.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface ToOverload {

}
