/*
 * Subclasses write only implementForEach, feeding items as Object; the generic forEach serves
 * every Item on top of it.
 */
package ic.interfaces.iterable.untyped;

import ic.interfaces.action.Action1;
import ic.throwables.Break;

public abstract class BaseSafeUntypedIterable<Thrown extends Throwable> implements SafeUntypedIterable<Thrown> {

	protected abstract void implementForEach(Action1<Object> action);

	/**
	 * Items reach the action cast to Item unchecked; a Break from the action ends the walk.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <Item> void forEach(Action1<Item> action) {
		try {
			// Java rejects a direct cast from Action1<Item> to Action1<Object>, hence the step
			// through Action1<?>.
			implementForEach((Action1<Object>) (Action1<?>) action);
		} catch (Break breaking) {}
	}

}
