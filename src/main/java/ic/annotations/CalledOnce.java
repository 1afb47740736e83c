package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks methods and constructors which are called only once.
 */
@Documented
@Target({
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface CalledOnce {

	// Optional note on the single call, such as where it happens.
	String value() default "";

}
