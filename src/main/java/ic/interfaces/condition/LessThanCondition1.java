/*
 * Tests whether a value is ordered before a fixed bound b by an Order2 comparison.
 */
package ic.interfaces.condition;

import ic.struct.order.Order2;
import ic.struct.order.OrderRelation;

public class LessThanCondition1<Item> implements Condition1<Item> {

	private final Order2<Item> order2;
	private final Item b;


	public LessThanCondition1(Order2<Item> order2, Item b) {
		this.order2 = order2;
		this.b = b;
	}


	@Override
	public boolean check(Item item) {
		// Any relation other than Less fails the test.
		return order2.compare(item, b) instanceof OrderRelation.Less;
	}

}
