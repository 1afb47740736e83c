package ic.android.ui.viewcarrier

/**Allows control page scrolling. **/
@Deprecated("Use ItemController")
interface PageViewCarrier {
	
	/**@param scrollPhase - in range -1..1, displays, what part of another page is visible. **/
	fun onPageScroll(scrollPhase: Float)
	
}
