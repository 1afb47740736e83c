package ic.interfaces.gettersetter

import ic.interfaces.getter.Getter
import ic.interfaces.setter.Setter

/**
 * A value that can be read and written.
 */
interface GetterSetter<Value> : Getter<Value>, Setter<Value>
