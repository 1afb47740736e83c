package ic.util.time

import java.util.GregorianCalendar

// Shared calendar; every access synchronizes on it
val gregorianCalendar = GregorianCalendar()
