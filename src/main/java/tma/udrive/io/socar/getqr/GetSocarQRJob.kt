package tma.udrive.io.socar.getqr
