/*
 * Pairs file extensions with MIME type names in a fixed set of shared instances, and finds one by
 * either field by searching mimeTypes. The private constructor means the companion's constants are
 * the only instances, so lookups return those same objects.
 */
package ic.util.mimetype

import ic.interfaces.iterable.ext.findOrNull
import ic.struct.list.List
import ic.struct.list.fromarray.ListFromArray

class MimeType private constructor (
		val extension: String,
		val name: String
) {

	companion object {

		val TEXT = MimeType("txt", "text/plain")

		val HTML = MimeType("html", "text/html")

		val CSS = MimeType("css", "text/css")

		val JS = MimeType("js","text/javascript")

		val JSON = MimeType("json", "application/json")

		val CSV = MimeType("csv", "text/csv")

		val PNG = MimeType("png", "image/png")

		val JPG = MimeType("jpg", "image/jpg")

		val JPEG = MimeType("jpeg", "image/jpeg")

		val WEBP = MimeType("webp", "image/webp")

		val GIF = MimeType("gif", "image/gif")

		val SVG = MimeType("svg", "image/svg+xml")

		val ICO = MimeType("ico", "image/x-icon")

		val TTF = MimeType("ttf", "font/ttf")

		val WOFF = MimeType("woff", "font/woff")

		val WOFF2 = MimeType("woff2", "font/woff2")

		val MP3 = MimeType("mp3", "audio/mpeg")

		val OGG = MimeType("ogg", "audio/ogg")

		val XML = MimeType("xml", "text/xml")

		val PDF = MimeType("pdf", "application/pdf")

		val SH = MimeType("sh", "text/x-shellscript")

		val JAR = MimeType("jar", "application/java-archive")

		val FORM_URLENCODED = MimeType("jar", "application/x-www-form-urlencoded")

		/**
		 * Lookups search only this list, so a new constant must also be added here to be found.
		 */
		val mimeTypes: List<MimeType> = ListFromArray(TEXT, HTML, CSS, JS, JSON, CSV, PNG, JPG, JPEG, WEBP, GIF, SVG, ICO, TTF, WOFF, WOFF2, MP3, OGG, XML, PDF, SH, JAR, FORM_URLENCODED)


		/**
		 * Compares the whole name exactly and case-sensitively, so a name with parameters such as
		 * a charset finds nothing and gives null.
		 */
		fun byNameOrNull (name: String): MimeType? = mimeTypes.findOrNull { it.name == name }

		/**
		 * A null extension returns null at once; otherwise the extension is matched exactly with
		 * no leading dot, e.g. "png" finds PNG but ".png" gives null.
		 */
		fun byExtensionOrNull (extension: String?): MimeType? {
			if (extension == null) return null
			return mimeTypes.findOrNull { it.extension == extension }
		}

	}

}
