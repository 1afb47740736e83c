package tma.udrive.io.wog.getstate
