/*
 * Fixes Thrown to RuntimeException, so write declares no checked exceptions.
 */
package ic.interfaces.writer;

import ic.annotations.Repeat;

public interface Writer1<Type, Arg> extends SafeWriter1<Type, Arg, RuntimeException> {

	@Override
	@Repeat
	void write (Arg argument, Type value) /* throws none */;

}
