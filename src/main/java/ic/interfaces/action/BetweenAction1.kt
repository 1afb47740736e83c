package ic.interfaces.action

/**
 * Unchecked form of SafeBetweenAction1: doBetween runs before every run but the first.
 */
abstract class BetweenAction1<Arg> : SafeBetweenAction1<Arg, RuntimeException>(), Action1<Arg>
