package tma.udrive.io.profile.getprofile
