package tma.udrive.io.sportbank.changecategory
