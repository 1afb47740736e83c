package tma.udrive.io.sportbank.getstatus
