/*
 * A two-item equality test with two ready variants: reference identity, and equals tried in both
 * directions.
 */
package ic.interfaces.condition;

import ic.annotations.Repeat;

public interface EqualityCondition2<Item> extends Condition2<Item, Item> {

	@Override @Repeat boolean is(Item item1, Item item2);


	final class Identity<Item> implements EqualityCondition2<Item> {

		@Override
		public boolean is(Item item1, Item item2) {
			return item1 == item2;
		}

	}


	final class Default<Item> implements EqualityCondition2<Item> {

		@Override
		public boolean is(Item item1, Item item2) {
			// Either equals returning true is enough, so swapping the two items never changes the
			// result.
			return item1.equals(item2) || item2.equals(item1);
		}

	}

}
