/*
 * Checks fixed points of compactify and decompactify: 0 goes to 0, and decompactify sends 1 and -1
 * to positive and negative infinity. The first mismatch throws a message-less AssertionError, so
 * the stack trace is the only clue. The test then writes decompactify at sample points in (-1, 1),
 * and the compactify of each result, to the output. These printed lines are never checked, so only
 * a reader comparing them catches wrong values.
 */
package ic.math.tests

import ic.math.compactify
import ic.math.decompactify
import ic.test.Test
import ic.text.TextOutput

class CompactifyTest: Test() {

    /**
     * The asserts run before any output, so a failure leaves the output empty.
     */
    override fun run(output: TextOutput) {

        if (compactify(0.0) != 0.0) throw AssertionError(null)

        if (decompactify(0.0) != 0.0) throw AssertionError(null)

        // Exact equality with infinity, so a large finite result at 1.0 fails.
        if (decompactify(1.0) != Double.POSITIVE_INFINITY) throw AssertionError(null)

        if (decompactify(-1.0) != Double.NEGATIVE_INFINITY) throw AssertionError(null)


        // The samples step toward 0 by powers of ten after 1, 0.875, 0.75 and 0.5, so output shows
        // growth near the edge and near zero.
        output.writeLine("1.0.decompactify() : " + decompactify(1.0))

        output.writeLine("0.875.decompactify() : " + decompactify(0.875))

        output.writeLine("0.75.decompactify() : " + decompactify(0.75))

        output.writeLine("0.5.decompactify() : " + decompactify(0.5))

        output.writeLine("0.1.decompactify() : " + decompactify(0.1))

        output.writeLine("0.01.decompactify() : " + decompactify(0.01))

        output.writeLine("0.001.decompactify() : " + decompactify(0.001))

        output.writeLine("0.0001.decompactify() : " + decompactify(0.0001))


        // The same samples negated, so the printed values can be compared for sign symmetry.
        output.writeLine("(-1.0).decompactify() : " + decompactify(-1.0))

        output.writeLine("(-0.875).decompactify() : " + decompactify(-0.875))

        output.writeLine("(-0.75).decompactify() : " + decompactify(-0.75))

        output.writeLine("(-0.5).decompactify() : " + decompactify(-0.5))

        output.writeLine("(-0.1).decompactify() : " + decompactify(-0.1))

        output.writeLine("(-0.01).decompactify() : " + decompactify(-0.01))

        output.writeLine("(-0.001).decompactify() : " + decompactify(-0.001))

        output.writeLine("(-0.0001).decompactify() : " + decompactify(-0.0001))


        // Each line prints the round trip; a value equal to the sample shows that compactify
        // undoes decompactify there, while 1.0 exercises the infinite case.
        output.writeLine("1.0.decompactify().compactify() : " + compactify(decompactify(1.0)))

        output.writeLine("0.875.decompactify().compactify() : " + compactify(decompactify(0.875)))

        output.writeLine("0.75.decompactify().compactify() : " + compactify(decompactify(0.75)))

        output.writeLine("0.5.decompactify().compactify() : " + compactify(decompactify(0.5)))

        output.writeLine("0.1.decompactify().compactify() : " + compactify(decompactify(0.1)))

        output.writeLine("0.01.decompactify().compactify() : " + compactify(decompactify(0.01)))

        output.writeLine("0.001.decompactify().compactify() : " + compactify(decompactify(0.001)))

        output.writeLine("0.0001.decompactify().compactify() : " + compactify(decompactify(0.0001)))


        // The negative round trips mirror the positive block, including the negative infinity at
        // -1.0.
        output.writeLine("(-1.0).decompactify().compactify() : " + compactify(decompactify(-1.0)))

        output.writeLine("(-0.875).decompactify().compactify() : " + compactify(decompactify(-0.875)))

        output.writeLine("(-0.75).decompactify().compactify() : " + compactify(decompactify(-0.75)))

        output.writeLine("(-0.5).decompactify().compactify() : " + compactify(decompactify(-0.5)))

        output.writeLine("(-0.1).decompactify().compactify() : " + compactify(decompactify(-0.1)))

        output.writeLine("(-0.01).decompactify().compactify() : " + compactify(decompactify(-0.01)))

        output.writeLine("(-0.001).decompactify().compactify() : " + compactify(decompactify(-0.001)))

        output.writeLine("(-0.0001).decompactify().compactify() : " + compactify(decompactify(-0.0001)))
    }
}
