/*
 * Single shared session created from the current workdir, which executeBashCommand and
 * executeBashScript use.
 */
package ic.system

import ic.storage.fs.workdir

val localBashSession = LocalBashSession(workdir)
