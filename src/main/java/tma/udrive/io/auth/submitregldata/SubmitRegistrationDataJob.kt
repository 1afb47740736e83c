package tma.udrive.io.auth.submitregldata
