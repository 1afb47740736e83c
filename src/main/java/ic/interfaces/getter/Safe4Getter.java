/*
 * A getter that may throw up to four declared throwable types and doubles as a Kotlin Function0.
 * Its defaults turn a null result into NotExists, either checked or runtime, and make invoke pass
 * any throwable on unchecked.
 */
package ic.interfaces.getter;

import ic.interfaces.getter.abstr.Safe4AbstractGetter;
import ic.throwables.NotExists;
import ic.throwables.ThrowAsUncheckedKt;

import kotlin.jvm.functions.Function0;

public interface Safe4Getter<Value,
		Throwable1 extends Throwable,
		Throwable2 extends Throwable,
		Throwable3 extends Throwable,
		Throwable4 extends Throwable>
extends Safe4AbstractGetter<Throwable1, Throwable2, Throwable3, Throwable4>, Function0<Value> {

	Value get() throws Throwable1, Throwable2, Throwable3, Throwable4;


	default Value getOrThrow() throws NotExists, Throwable1, Throwable2, Throwable3, Throwable4 {
		Value returned = get();
		// The cast to Throwable1 is erased at runtime, so NOT_EXISTS is thrown whatever Throwable1
		// is.
		if (returned == null) throw (Throwable1) NotExists.NOT_EXISTS;
		return returned;
	}

	default Value getNotNull() throws Throwable1, Throwable2, Throwable3, Throwable4 {
		Value returned = get();
		if (returned != null) return returned;
		else throw new NotExists.Runtime();
	}

	@Override
	default Value invoke() {
		// Lets Kotlin callers use the getter as a plain function without declaring its throwables.
		try { return get(); }
		catch (Throwable t) { ThrowAsUncheckedKt.throwAsUnchecked(t); return null; }
	}

}
