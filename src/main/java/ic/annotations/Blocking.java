package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * {@code BLOCKING} marks potentially time-consuming operations that should not be performed on the main thread.
 */
@Documented
@Target({
	// Only methods and constructors take this marker, since only code that runs can block.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface Blocking {
}
