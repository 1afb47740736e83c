package tma.udrive.io.auth.submitregdata
