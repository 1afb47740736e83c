package tma.udrive.io.notifications.get
