/*
 * Makes resource loading fail by swapping the thread's context class loader, then checks that the
 * failure is not remembered: the same calls succeed once the loader is restored.
 */
package com.bridara.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.bridara.Harness;

import org.junit.jupiter.api.Test;

/** Failed loads throw and are tried again; this JVM has loaded nothing before. */
class BibleLibraryTest {
    @Test
    void failedLoadsAreNotKeptAndAreRetried() {
        Harness.host();
        Thread thread = Thread.currentThread();
        ClassLoader shipped = thread.getContextClassLoader();
        // A loader with a null parent finds none of the mod's assets, so both the index and any
        // book fail.
        thread.setContextClassLoader(new ClassLoader(null) {
        });
        assertEquals("Failed to load Bible index.json",
                assertThrows(IllegalStateException.class, BibleLibrary::index).getMessage());
        assertThrows(IllegalStateException.class, () -> BibleLibrary.book("jonah"));
        thread.setContextClassLoader(shipped);
        assertEquals(4, BibleLibrary.index().size());
        assertEquals(4, BibleLibrary.book("jonah").chapterCount());

        // With the test assets served, a book id "broken" must still fail, with its id in the
        // message.
        Harness.useTestBible();
        assertEquals("Failed to load Bible book: broken",
                assertThrows(IllegalStateException.class, () -> BibleLibrary.book("broken")).getMessage());
    }
}
