/*
 * Forwards to a ClassValue lookup and to constructors of java.io and java.nio.file exceptions, so
 * callers obtain these objects through static calls.
 */
package kotlin.streams.jdk8

import java.io.IOException
import java.io.UncheckedIOException
import java.nio.file.FileSystemException
import java.nio.file.NoSuchFileException

// Static stubs wrapping API calls and constructors used by the stream and coroutine code.
object ExternalSyntheticApiModelOutline0 {
    // No-op placeholder.
    @JvmStatic
    fun empty() {}
    /**
     * ClassValue.get computes the value for c on first request and returns the cached one
     * afterwards.
     */
    @JvmStatic
    fun getCtor(o: ClassValue<*>, c: Class<*>): Any? {
        return o.get(c)
    }
    // No-op placeholder.
    @JvmStatic
    fun empty2() {}
    /**
     * The wrapped IOException stays reachable as the cause.
     */
    @JvmStatic
    fun wrapUncheckedIO(e: IOException): UncheckedIOException {
        return UncheckedIOException(e)
    }
    /**
     * The file, other and reason arguments may each be null and pass through unchanged.
     */
    @JvmStatic
    fun noSuchFileException(file: String?, other: String?, reason: String?): NoSuchFileException {
        return NoSuchFileException(file, other, reason)
    }
    /**
     * Also catches results of noSuchFileException, since NoSuchFileException extends
     * FileSystemException.
     */
    @JvmStatic
    fun fileSystemException(file: String?, other: String?, reason: String?): FileSystemException {
        return FileSystemException(file, other, reason)
    }

}
