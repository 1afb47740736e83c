package tma.udrive.io.wog.getqr
