package tma.udrive.io.socar.getstate
