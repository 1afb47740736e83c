package ic.base.strings.ext

import kotlin.jvm.internal.Ref

// Replaces every occurrence of the pair's first string with its second one in the referenced string
internal class ReplacePairInRef(

    private val string: Ref.ObjectRef<String>

) : Function1<Pair<String, String>, Unit> {

    /**
     * Replaces every occurrence, in pair order; an empty old value inserts the new value between
     * all chars.
     */
    override fun invoke(other: Pair<String, String>) {

        val (oldValue, newValue) = other

        // The reference is rebound to a new string, so holders of the old value keep it.
        string.element = string.element.replace(oldValue, newValue)
    }
}
