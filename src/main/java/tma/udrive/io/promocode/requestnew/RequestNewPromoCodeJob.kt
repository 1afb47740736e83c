package tma.udrive.io.promocode.requestnew
