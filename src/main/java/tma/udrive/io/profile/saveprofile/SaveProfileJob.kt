package tma.udrive.io.profile.saveprofile
