/*
 * Wraps an instant in epoch milliseconds, ordered by that value, and offers a java.util.Date view
 * of it.
 */
package ic.util.time

class Time(val epochMs: Long) : Comparable<Time> {

	override fun compareTo(other: Time) = epochMs.compareTo(other.epochMs)


	private var javaDate: java.util.Date? = null

	/**
	 * Each read builds a new Date from epochMs and stores it in javaDate, replacing any Date given
	 * to the secondary constructor.
	 */
	val asJavaDate : java.util.Date get() = synchronized(this) {
		java.util.Date(epochMs).also {newJavaDate ->
			javaDate = newJavaDate
		}
	}

	constructor(javaDate: java.util.Date) : this(javaDate.time) {

		this.javaDate = javaDate

	}


	companion object {

		fun Nullable(epochMs: Long?) : Time? {

			return if (epochMs != null) Time(epochMs) else null

		}

	}

}
