package ic.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Marks methods and constructors which are never called.
 */
@Documented
@Target({
	// Documented only; nothing checks at runtime that the member stays uncalled.
	ElementType.METHOD,
	ElementType.CONSTRUCTOR
})
public @interface NeverCalled {
}
