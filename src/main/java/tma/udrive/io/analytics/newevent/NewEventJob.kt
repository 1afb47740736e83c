package tma.udrive.io.analytics.newevent
