// Small stand-in replacing the maker's `fenrador.file` module (not available),
// with only the members this project calls.
package fenrador.file

import java.io.File
import java.io.FileNotFoundException

/** Names a file by [path], read as [kind] says; equal references name the same file. */
data class FileReference(val kind: Kind, val path: String) {
    enum class Kind {
        /** Relative to the working directory. */
        EXTERNAL,
        /** An absolute path on the file system. */
        ABSOLUTE,
        /** A resource on the class path. */
        CLASSPATH,
    }

    /** Reads the whole file; throws [FileNotFoundException] when it does not exist. */
    fun readBytes(): ByteArray = when (kind) {
        Kind.EXTERNAL -> File(System.getProperty("user.dir"), path).readBytes()
        Kind.ABSOLUTE -> File(path).readBytes()
        Kind.CLASSPATH -> {
            val name = path.removePrefix("/")
            val loader = Thread.currentThread().contextClassLoader ?: FileReference::class.java.classLoader
            val stream = loader.getResourceAsStream(name) ?: throw FileNotFoundException("class path resource: $name")
            stream.use { it.readBytes() }
        }
    }

    companion object {
        fun external(path: String) = FileReference(Kind.EXTERNAL, path)
        fun absolute(path: String) = FileReference(Kind.ABSOLUTE, path)
        fun classpath(path: String) = FileReference(Kind.CLASSPATH, path)
    }
}
