package ic.base.primitives.float64

/**
 * A null receiver is treated as zero, so null + 2.0 gives 2.0.
 */
operator fun Float64?.plus (other: Float64): Float64 {

	return if (this == null)

							other

					else

							this + other
}


// A null operand is skipped; the result is null only when both are null
operator fun Float64?.plus (other: Float64?): Float64? =

		if (this == null)

					/**
					 * A null receiver returns other unchanged, including when other is null as
					 * well.
					 */
					other

				else if (other == null)

					/**
					 * Here only other is null, so the receiver is returned as is.
					 */
					this

				else

						this + other
