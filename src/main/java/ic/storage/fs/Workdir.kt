/*
 * Caches the JVM's user.dir as a Directory on its first synchronized read.
 */
package ic.storage.fs

private var workdirValue: Directory? = null

val workdir: Directory
	@Synchronized get() {
		if (workdirValue == null) {
			workdirValue = Directory.getExisting(
				System.getProperty("user.dir")
			)
		}
		return workdirValue!!
	}
