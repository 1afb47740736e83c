/*
 * Implementers supply removeOrThrowNotExists. remove rethrows its checked NotExists wrapped in
 * NotExists.Runtime, while removeIfExists swallows it and returns normally.
 */
package ic.interfaces.remover

import ic.throwables.NotExists

interface Remover1<Arg> {

	fun remove (item: Arg) = try { removeOrThrowNotExists(item) } catch (
		exists: NotExists) { throw NotExists.Runtime(exists) }

	fun removeIfExists (item: Arg) = try { removeOrThrowNotExists(item) } catch (
		ignored: NotExists
	) {}

	@Throws(NotExists::class)
	fun removeOrThrowNotExists (arg: Arg)

}
