package ic.throwables

// Kotlin has no checked exceptions, so any throwable can be thrown directly.
fun throwAsUnchecked (throwable: Throwable) {
	throw throwable
}
