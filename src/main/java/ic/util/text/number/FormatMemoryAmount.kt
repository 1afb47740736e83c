/*
 * Formats a byte count in the largest binary unit it reaches and truncates the quotient, so 1536
 * gives "1 Kb".
 */
package ic.util.text.number

fun formatMemoryAmount(amount: Long): String {

    val byte = "B"
    val kilobyte = "Kb"
    val megabyte = "Mb"
    val gigabyte = "Gb"

    if (amount < 1024) return "$amount $byte"
    else if (amount < 1048576) return (amount / 1024).toString() + " $kilobyte"
    else if (amount < 1073741824) return (amount / 1048576).toString() + " $megabyte"
    else return (amount / 1073741824).toString() + " $gigabyte"

}
