/*
 * Runs each script as a fresh bash child process with stderr merged into stdout. It returns the
 * decoded output with carriage returns removed and then trimmed. No state carries over between
 * calls, and close() has nothing to release.
 */
package ic.system

import ic.cmd.bash.BashSession
import ic.storage.fs.Directory
import ic.stream.input.ByteInput
import ic.text.ReplaceText
import ic.text.Text
import ic.text.trim.TrimText
import ic.util.log.LogLevel
import ic.util.log.globalLogger
import ic.util.text.charset.Charset

class LocalBashSession(override var workdirPath: String): BashSession {

    constructor(workdir: Directory) : this(workdir.absolutePath)

    override fun implementExecuteScript(script: Text): Text {

        if (globalLogger.isLogLevelEnabled(LogLevel.Debug)) {
            globalLogger.implementLog(LogLevel.Debug, "LocalBashSession", "implementExecuteScript $script")
        }

        // bash -c receives the whole script as a single argument, so no shell quoting happens
        // here.
        val command = arrayOf("/bin/bash", "-c", script.asString)

        val process = ProcessBuilder(*command).also {
            // Merging the streams puts error messages into the returned text, and only one pipe
            // has to be read.
            it.redirectErrorStream(true)
        }.start()

        val output = ByteInput.FromInputStream(process.inputStream)

        val result = Charset.DEFAULT_UNIX.bytesToText(output.read())

        output.close()

        // Carriage returns are removed before trimming, so Windows-style line ends leave plain
        // newlines.
        return TrimText(
            ReplaceText(
                result,
                "\r" to "",
            )
        )

    }

    override fun close() {}
}
