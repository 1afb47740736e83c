/*
 * A two-argument test that declares only RuntimeException, narrowing SafeCondition2.
 */
package ic.interfaces.condition;

import ic.annotations.Narrowing;
import ic.annotations.Repeat;

public interface Condition2<Arg1, Arg2> extends SafeCondition2<Arg1, Arg2, RuntimeException> {

	@Override @Narrowing @Repeat boolean is(Arg1 arg1, Arg2 arg2);


}
