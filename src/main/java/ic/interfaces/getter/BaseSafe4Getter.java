/*
 * Base getter with four declared throwables; get returns BaseSafe4AbstractGetter's implementGet
 * result as Value.
 */
package ic.interfaces.getter;

import ic.interfaces.getter.abstr.BaseSafe4AbstractGetter;

public abstract class BaseSafe4Getter<Value,
		Throwable1 extends Throwable,
		Throwable2 extends Throwable,
		Throwable3 extends Throwable,
		Throwable4 extends Throwable>
extends BaseSafe4AbstractGetter<Throwable1, Throwable2, Throwable3, Throwable4>
implements Safe4Getter<Value, Throwable1, Throwable2, Throwable3, Throwable4> {

	@SuppressWarnings("unchecked")
	@Override public Value get() throws Throwable1, Throwable2, Throwable3, Throwable4 {
		// The cast is unchecked, so a result of the wrong type fails only where the caller uses it
		// as Value.
		return (Value) implementGet();
	}

}
