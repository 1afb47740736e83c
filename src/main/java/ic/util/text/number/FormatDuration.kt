/*
 * Formats a millisecond duration as whole hours and minutes, dropping leftover seconds.
 */
package ic.util.text.number

fun formatDuration(durationInMillis: Long) : String {

    (durationInMillis / 1000 / 60)
        .run {

            val minutes = this % 60
            val hours = this / 60

            // 5 400 000 ms is 90 minutes and gives "1 hr 30 min"; exactly 60 minutes gives "1 hr".
            return if (hours == 0L) "$minutes min"
            else if (minutes == 0L) "$hours hr"
            else "$hours hr $minutes min"

        }

}


fun formatDurationShort(durationInMillis: Long) : String {

    (durationInMillis / 1000 / 60)
        .run {

            val minutes = this % 60
            val hours = this / 60

            // From one hour up the minutes are dropped, so 90 minutes gives "1 hr".
            return if (hours == 0L) "$minutes min"
            else "$hours hr"

        }

}
