/*
 * Gives UTF-8 conversions between byte arrays and strings, plus a synchronized helper that
 * delegates to Kotlin's own.
 */
@file:JvmName("_Platform")

package okio

import kotlin.text.Charsets

fun ByteArray.toUtf8String(): String = String(this, charset =Charsets.UTF_8)

fun String.asUtf8ToByteArray(): ByteArray = toByteArray(charset =Charsets.UTF_8)

inline fun <R> synchronized(lock: Any, block: () -> R): R = kotlin.synchronized(lock, block)
