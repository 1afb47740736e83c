/*
 * Base JUnit test class that stops the global Koin context after each test, so the next test can
 * start Koin anew.
 */
package org.koin.test

import org.junit.After
import org.koin.core.Koin
import org.koin.core.context.stopKoin

abstract class AutoCloseKoinTest: KoinTest {

    override fun getKoin(): Koin = super.getKoin()

    @After
    fun autoClose() {
        // Stop KOIN instance
        stopKoin()
    }

}
