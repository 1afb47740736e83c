/*
 * Lists and looks up static methods of a wrapped class through reflection. getKeys collects a
 * MethodSignature for each static method it finds. The get overloads turn a name plus parameter
 * classes into a StaticMethodOfClass, or null when no matching method exists.
 */
package ic.base.reflect

import ic.struct.collection.Collection
import ic.struct.list.List
import ic.struct.list.editable.EditableList
import ic.struct.list.editable.array.ArrayEditableList
import ic.struct.list.fromarray.ListFromArray
import ic.throwables.Break
import ic.throwables.Skip

import java.lang.reflect.Modifier

class StaticMethodsOfClass (private val javaClass: JavaClass<*>) {

    fun getKeys(): Collection<MethodSignature> {

        val editableList: EditableList<MethodSignature> = ArrayEditableList()

        val methods = javaClass.methods
        synchronized(methods) {
            try {
                for (method in methods) {
                    // Throwing Skip drops only the current method from the list. Parameter types
                    // are kept as a list, so a returned signature can be passed straight back to
                    // get.
                    try {
                        // Only static methods are listed
                        if (!Modifier.isStatic(method.modifiers)) throw Skip
                        editableList.add(MethodSignature(method.name, ListFromArray(method.parameterTypes)))
                    } catch (ignore: Skip) {}
                }
            } catch (ignore: Break) {}
        }

        return editableList
    }

    operator fun get(name: String, vararg argClasses: JavaClass<*>): StaticMethodOfClass? {
        val method = try {
            javaClass.getMethod(name, *argClasses)
        } catch (exception: NoSuchMethodException) {
            // A missing method is reported as null rather than as an exception.
            return null
        }
        return StaticMethodOfClass(method)
    }

    operator fun get(name: String, argClasses: List<JavaClass<*>>): StaticMethodOfClass? {
        // Both list-based overloads unpack into the vararg form, so the lookup rules live in one
        // place.
        return get(name, *argClasses.toJavaList().toTypedArray())
    }

    operator fun get(methodSignature: MethodSignature): StaticMethodOfClass? {
        return get(methodSignature.name, *methodSignature.argClasses.toJavaList().toTypedArray())
    }

}
