package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * METHODS annotated with @ToSynchronize should help the developer to remember to synchronize it when overload this method.
 */
@Documented
@Target({
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface ToSynchronize {

	// Optional note, such as which lock or object the override should synchronize on.
	String value() default "";

}
