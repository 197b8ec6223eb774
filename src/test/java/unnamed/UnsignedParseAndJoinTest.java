package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

/** The backports that the network layer calls: device-id hex chunks and host lists. */
public class UnsignedParseAndJoinTest {
    @Test
    public void parsesHexChunksOverTheSignedRange() {
        assertEquals(-1L, UnsignedParseHelper.parseUnsigned("ffffffffffffffff", 16));
        assertEquals(0x8000000000000000L, UnsignedParseHelperAlt.parseUnsigned("8000000000000000", 16));
        assertEquals(255L, UnsignedParseHelper.parseUnsigned("+ff", 16));
        assertEquals(Long.parseUnsignedLong("18446744073709551615"),
                UnsignedParseHelperAlt.parseUnsigned("18446744073709551615", 10));
    }

    @Test
    public void rejectsOverflowBadDigitsAndEmpty() {
        assertThrows(NumberFormatException.class, () -> UnsignedParseHelper.parseUnsigned("10000000000000000", 16));
        assertThrows(NumberFormatException.class, () -> UnsignedParseHelperAlt.parseUnsigned("18446744073709551616", 10));
        assertThrows(NumberFormatException.class, () -> UnsignedParseHelper.parseUnsigned("12g4", 16));
        assertThrows(NumberFormatException.class, () -> UnsignedParseHelper.parseUnsigned("", 16));
    }

    @Test
    public void joinsWithTheDelimiterBetweenOnly() {
        assertEquals("1.1.1.1,8.8.8.8", IterableJoiner.join(",", Arrays.asList("1.1.1.1", "8.8.8.8")));
        assertEquals("", IterableJoiner.join(",", Collections.emptyList()));
        assertThrows(NullPointerException.class, () -> IterableJoiner.join(null, Collections.emptyList()));
    }
}
