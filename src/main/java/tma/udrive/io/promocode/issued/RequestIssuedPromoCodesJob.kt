package tma.udrive.io.promocode.issued
