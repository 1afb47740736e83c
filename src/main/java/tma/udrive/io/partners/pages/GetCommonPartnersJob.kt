package tma.udrive.io.partners.pages
