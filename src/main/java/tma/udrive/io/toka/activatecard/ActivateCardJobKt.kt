package tma.udrive.io.toka.activatecard
