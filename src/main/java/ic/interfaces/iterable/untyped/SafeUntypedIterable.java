package ic.interfaces.iterable.untyped;

import ic.interfaces.action.Action1;

/**
 * Items of any type that can be walked through; Thrown names the checked failure a walk may throw.
 */
public interface SafeUntypedIterable<Thrown extends Throwable> {

	<Item> void forEach(Action1<Item> action);

}
