package tma.udrive.io.notifications.lastunread
