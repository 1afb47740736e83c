package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Unlike NeverCalled and CalledOnce this annotation marks methods which may be called many times.
 *
 * CalledManyTimes may be used also only to describe process performed by a method.
 */
@Documented
@Target({
	// Allowed on constructors as well, to describe a process that may run repeatedly.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface CalledManyTimes {

	// Optional free text describing the process; empty when the bare marker is enough.
	String value() default "";

}
