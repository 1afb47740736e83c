/*
 * Known CPU architectures keyed by Unix name, plus a lookup of the architecture the JVM runs on.
 */
package ic.system

import ic.interfaces.iterable.ext.find
import ic.struct.collection.Collection
import ic.struct.list.fromarray.ListFromArray

sealed class CpuArchitecture(val unixName: String) {

    object X86_64 : CpuArchitecture("x86_64")


    companion object {

        val cpuArchitectures: Collection<CpuArchitecture> get() = ListFromArray(arrayOf<CpuArchitecture>(X86_64))


        /**
         * The JVM's os.arch value amd64 is mapped to x86_64 before matching; any other unlisted
         * name gives no match.
         */
        val runtime get() = cpuArchitectures.find { it.unixName == System.getProperty("os.arch").let { arch -> if (arch == "amd64") "x86_64" else arch } }

    }
}
