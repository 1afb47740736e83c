package tma.udrive.io.auth.requestsmscode
