/*
 * Maps a storage interface onto one file-system folder. Keys become encoded file names through
 * getFile, reads build ByteSequence or Directory values from what is on disk, and writes replace
 * file bytes. Nothing is cached: every call goes back to the disk, so changes made by other code
 * show at once. New files and folders made here pass through setFilePermissions.
 */
package ic.storage.fs

import ic.storage.writable.stringkey.BaseStringKeyWritableStorage
import ic.stream.sequence.ByteSequence
import ic.struct.list.List
import ic.struct.set.countable.CountableSet
import ic.throwables.AlreadyExists
import ic.throwables.NotExists
import ic.util.text.decodeUrl
import ic.util.text.encodeUrl
import ic.util.time.Time
import java.io.File

/**
 * A folder of the file system as a storage. Each key is stored as the file name encodeFileName(key);
 * a file reads as its bytes (a ByteSequence), a sub-folder as a Directory. Setting null deletes.
 */
class Directory private constructor (private val javaFile: File) : BaseStringKeyWritableStorage() {

	val absolutePath: String get() = javaFile.absolutePath

	private fun getFile (key: String) = File(javaFile, encodeFileName(key))

	/**
	 * The key set is read from the disk at each access. When the folder is missing or cannot be
	 * listed, list() gives null, and orEmpty turns that into an empty set.
	 */
	override val keys: CountableSet<String> get() =
		CountableSet.FromJavaSet(javaFile.list().orEmpty().map { it.decodeUrl() }.toSet())

	override fun implementGet (key: String, constructorArgClasses: List<Class<out Any>>, constructorArgs: List<Any?>): Any? {
		val file = getFile(key)
		// A key with neither a file nor a folder behind it gives null.
		return if (file.isDirectory) Directory(file) else if (file.isFile) ByteSequence(file.readBytes()) else null
	}

	override fun set (key: String, value: Any?) {
		val file = getFile(key)
		// Null deletes a file, or a whole sub-folder together with its contents.
		if (value == null) { file.deleteRecursively(); return }
		// Only ByteSequence values are accepted; any other value fails the cast with
		// ClassCastException. An existing file is overwritten.
		file.writeBytes((value as ByteSequence).toByteArray())
		setFilePermissions(file.absolutePath, isRecursive = false)
	}

	@Throws(AlreadyExists::class)
	override fun createFolderOrThrowAlreadyExists (key: String): Directory {
		val file = getFile(key)
		// Anything under the name, whether file or folder, counts as existing.
		if (file.exists()) throw AlreadyExists.ALREADY_EXISTS
		file.mkdir()
		setFilePermissions(file.absolutePath, isRecursive = false)
		return Directory(file)
	}

	/**
	 * Narrows the inherited result to Directory.
	 */
	override fun createFolderIfNotExists (key: String) = super.createFolderIfNotExists(key) as Directory

	/**
	 * The Time is built from File.lastModified, in milliseconds since the epoch.
	 */
	fun getLastModifiedTimeOrNull (key: String): Time? = getFile(key).takeIf { it.exists() }?.let { Time(it.lastModified()) }

	companion object {

		/**
		 * Wraps the file as it is, without checking that it exists or is a folder.
		 */
		fun fromJavaFile (javaFile: File) = Directory(javaFile)

		fun getExisting (path: String): Directory {
			val file = File(path)
			// A path that leads to a plain file also fails here.
			if (!file.isDirectory) throw NotExists.Runtime("path: $path")
			return Directory(file)
		}

		fun createIfNotExists (path: String): Directory {
			val file = File(path)
			// mkdirs returns true only when it created the folder, so permissions are set only
			// when this call made it.
			if (file.mkdirs()) setFilePermissions(file.absolutePath, isRecursive = false)
			return Directory(file)
		}

		/**
		 * URL encoding, so that a key holding '/' stays one file name.
		 */
		fun encodeFileName (name: String) = name.encodeUrl()

	}

}
