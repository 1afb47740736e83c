package ic.base.strings.ext

import kotlin.jvm.internal.Ref

// Replaces every occurrence of the pair's first string with its second one in the referenced string
internal class ReplacePairInRefCopy(

    private val string: Ref.ObjectRef<String>

) : Function1<Pair<String, String>, Unit> {

    /**
     * Applying several pairs in sequence lets later pairs match text produced by earlier ones.
     */
    override fun invoke(other: Pair<String, String>) {

        val (oldValue, newValue) = other

        // The reference is rebound to a new string rather than altering the old one.
        string.element = string.element.replace(oldValue, newValue)
    }
}
