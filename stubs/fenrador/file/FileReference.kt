// Small stand-in replacing the maker's `fenrador.file` module (not available),
// with only the members this project calls.
package fenrador.file

import java.io.File
import java.io.FileNotFoundException

/**
 * Names a file by [name], read as [kind] says; equal references name the same file. [path] is the
 * name as DocumentParser.parseFileName reads it back: "external@" or "absolute@" before the name,
 * nothing before a class-path name.
 */
data class FileReference(val kind: Kind, val name: String) {
    enum class Kind {
        /** Relative to the working directory. */
        EXTERNAL,
        /** An absolute path on the file system. */
        ABSOLUTE,
        /** A resource on the class path. */
        CLASSPATH,
    }

    val path: String
        get() = when (kind) {
            Kind.EXTERNAL -> "external@$name"
            Kind.ABSOLUTE -> "absolute@$name"
            Kind.CLASSPATH -> name
        }

    /** Reads the whole file; throws [FileNotFoundException] when it does not exist. */
    fun readBytes(): ByteArray = when (kind) {
        Kind.EXTERNAL -> File(System.getProperty("user.dir"), name).readBytes()
        Kind.ABSOLUTE -> File(name).readBytes()
        Kind.CLASSPATH -> {
            val resource = name.removePrefix("/")
            val loader = Thread.currentThread().contextClassLoader ?: FileReference::class.java.classLoader
            val stream = loader.getResourceAsStream(resource) ?: throw FileNotFoundException("class path resource: $resource")
            stream.use { it.readBytes() }
        }
    }

    companion object {
        fun external(path: String) = FileReference(Kind.EXTERNAL, path)
        fun absolute(path: String) = FileReference(Kind.ABSOLUTE, path)
        fun classpath(path: String) = FileReference(Kind.CLASSPATH, path)
    }
}
