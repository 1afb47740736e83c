package tma.udrive.io.notifications.newtoken
