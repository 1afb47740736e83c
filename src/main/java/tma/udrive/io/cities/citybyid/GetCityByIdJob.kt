package tma.udrive.io.cities.citybyid
