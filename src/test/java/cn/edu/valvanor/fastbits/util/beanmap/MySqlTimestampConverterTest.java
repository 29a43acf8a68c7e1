/*
 * Pins how MySqlTimestampConverter turns values into Timestamps. Numbers and numeric text are read
 * as milliseconds, and other text in Timestamp.valueOf form. A null or unparsable value becomes
 * the constructor's default, or throws ConversionException when no default was given.
 */
package cn.edu.valvanor.fastbits.util.beanmap;

import java.sql.Timestamp;

import org.apache.commons.beanutils.ConversionException;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

public class MySqlTimestampConverterTest {
    private final MySqlTimestampConverter strict = new MySqlTimestampConverter();

    @Test
    public void convertsNumbersAndText() {
        // 1.5 becomes 2 ms and "1000.4" becomes 1000 ms, so fractions round to the nearest
        // millisecond rather than being cut off.
        assertEquals(new Timestamp(2), strict.convert(Timestamp.class, 1.5));
        assertEquals(new Timestamp(1000), strict.convert(Timestamp.class, "1000.4"));
        assertEquals(Timestamp.valueOf("2026-12-17 10:00:00.5"),
                strict.convert(Timestamp.class, new StringBuilder("2026-12-17 10:00:00.5")));
        assertEquals(Timestamp.valueOf("2026-12-17 10:00:00"), strict.convert(Timestamp.class, "2026-12-17 10:00:00"));
    }

    @Test
    public void missingOrBadValueGivesDefaultOrThrows() {
        Timestamp fallback = new Timestamp(0);
        MySqlTimestampConverter lenient = new MySqlTimestampConverter(fallback);
        // assertSame requires the very default object back, not an equal copy.
        assertSame(fallback, lenient.convert(Timestamp.class, null));
        assertSame(fallback, lenient.convert(Timestamp.class, "soon"));
        for (Object value : new Object[]{null, "soon"}) {
            try {
                strict.convert(Timestamp.class, value);
                fail(String.valueOf(value));
            } catch (ConversionException expected) {
            }
        }
    }
}
