package ic.util.text.html

/**
 * Scanner states for tag removal; both tag states remember where the tag's '<' sits.
 */
internal sealed class State {

	object Initial : State()

	class InsideTag(
		val tagStartIndex: Int
	) : State()

	class InsideQuotation(
		val tagStartIndex: Int
	) : State()

}
