/*
 * Tests a value against one fixed item through a pluggable equality, using Default when none is
 * given.
 */
package ic.interfaces.condition;

public class EqualityCondition1<Item> implements Condition1<Item> {

	private final Item item;
	private final EqualityCondition2<Item> equalityCondition2;


	public EqualityCondition1(Item item, EqualityCondition2<Item> equalityCondition2) {
		this.item = item;
		this.equalityCondition2 = equalityCondition2;
	}

	public EqualityCondition1(Item item) {
		this(item, new EqualityCondition2.Default<>());
	}


	@Override
	public boolean check(Item arg) {
		// The tested value goes first, and with Default a null value throws NullPointerException.
		return equalityCondition2.is(arg, item);
	}

}
