/*
 * A no-argument boolean test that also serves as a getter of Boolean. Constant answers with its
 * fixed value and routes getBoolean, get, invokeBoolean and invoke through the helpers in
 * SafeCondition$_CC.
 */
package ic.interfaces.condition;

import ic.interfaces.getter.SafeGetter;

public interface SafeCondition<ThrowableType extends Throwable> extends SafeGetter<Boolean, ThrowableType> {

	boolean is() throws ThrowableType;

	Boolean getBoolean() throws ThrowableType;
	Boolean invokeBoolean();


	public static class Constant<ThrowableType extends Throwable> implements SafeCondition {
		
		public final boolean value;


		public Constant(boolean value) {
			this.value = value;
		}


		@Override
		public final boolean is() { return value; }

		@Override
		public Boolean getBoolean() {
			try {
				return SafeCondition$_CC.$default$getBoolean(this);
			} catch (Throwable thrown) {
				// rethrow never returns normally; writing throw lets the compiler treat this catch
				// as ending the method.
				throw rethrow(thrown);
			}
		}

		@Override
		public Object get() {
			try {
				return SafeCondition$_CC.$default$get(this);
			} catch (Throwable thrown) {
				throw rethrow(thrown);
			}
		}

		@Override
		public Boolean invokeBoolean() {
			return SafeCondition$_CC.$default$invokeBoolean(this);
		}

		@Override
		public Object invoke() {
			return SafeCondition$_CC.$default$invoke(this);
		}

		// Rethrows a checked throwable without declaring it
		@SuppressWarnings("unchecked")
		private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
			// The cast to T is erased, so the original throwable is thrown unchanged, whether
			// checked or not.
			throw (T) thrown;
		}

	}

}
