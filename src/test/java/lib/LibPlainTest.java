/*
 * Plain JUnit tests with no Android runtime. They check that ImmutableSet.construct drops
 * duplicates in first-seen order, compares and hashes like any Set, survives Java serialization
 * and reports the index of a null. They check that ProtobufEncoder turns ints, longs, floats,
 * doubles, booleans, strings, bytes, lists, maps, nested objects, value objects and enums into one
 * expected hex string of wire bytes, and that it rejects a field without protobuf config and a
 * value encoder writing twice. They also check that ThreadLocalRandomProvider keeps results inside
 * its bounds.
 */
package lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.immutable.ImmutableSet;
import app.immutable.RegularImmutableSet;
import app.immutable.SingletonImmutableSet;
import app.protobuf.ProtoEnum;
import app.protobuf.ProtobufConfig;
import app.protobuf.ProtobufEncoder;
import encoders.EncodingException;
import encoders.FieldDescriptor;
import encoders.ObjectEncoder;
import encoders.ValueEncoder;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import random.ThreadLocalRandomProvider;

public class LibPlainTest {

    /**
     * Java serialization to bytes and back yields a separate object, so the test can check the
     * restored type and equality.
     */
    static Object roundTrip(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(o);
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }

    @Test
    public void immutableSet() throws Exception {
        // The 8 elements include repeats of a and b. The set is expected to keep one of each, in
        // first-seen order.
        ImmutableSet set = ImmutableSet.construct(8, "a", "b", "a", "c", "b", "a", "a", "b");
        assertTrue(set instanceof RegularImmutableSet);
        assertEquals(Arrays.asList("a", "b", "c"), new ArrayList<Object>(set));
        assertTrue(set.contains("c"));
        assertFalse(set.contains("d"));
        Set<String> plain = new HashSet<>(Arrays.asList("c", "b", "a"));
        // Equality is checked in both directions against a HashSet, so either side's equals must
        // treat them as the same set.
        assertTrue(set.equals(plain) && plain.equals(set));
        // The Set contract requires the hash to be the sum of element hashes, matching HashSet.
        assertEquals(plain.hashCode(), set.hashCode());
        assertFalse(set.equals(ImmutableSet.construct(3, "a", "b", "d")));
        // Three copies of one element collapse to a single element, which is expected to pick the
        // singleton type.
        assertTrue(ImmutableSet.construct(3, "x", "x", "x") instanceof SingletonImmutableSet);
        Object back = roundTrip(set);
        assertTrue(back instanceof RegularImmutableSet);
        assertEquals(set, back);
        try {
            ImmutableSet.construct(3, "a", null, "b");
            fail();
        } catch (NullPointerException e) {
            // The message names the position of the null, here the second argument.
            assertEquals("at index 1", e.getMessage());
        }
    }

    static FieldDescriptor field(int tag, ProtobufConfig.IntEncoding encoding) {
        // The field name is "f" plus the tag. The ProtobufConfig property carries the tag and int
        // encoding that the encoder needs.
        return FieldDescriptor.builder("f" + tag).withProperty(new ProtobufConfig(tag, encoding)).build();
    }

    static FieldDescriptor field(int tag) { return field(tag, ProtobufConfig.IntEncoding.DEFAULT); }

    static final class Point { final int x; Point(int x) { this.x = x; } }
    static final class Name { final String s; Name(String s) { this.s = s; } }
    /**
     * The number 7 differs from the ordinal 0, so the output shows that getNumber is what gets
     * written.
     */
    enum Color implements ProtoEnum { RED; public int getNumber() { return 7; } }

    @Test
    public void protobufEncoderWritesWireBytes() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Map<Class<?>, ObjectEncoder> objects = new HashMap<>();
        Map<Class<?>, ValueEncoder> values = new HashMap<>();
        // Point is written as a nested message whose x goes under its own field 1.
        objects.put(Point.class, (v, ctx) -> ctx.addInt(field(1), ((Point) v).x));
        // Name is written as a single string value directly under the outer field.
        values.put(Name.class, (v, ctx) -> ctx.addString(((Name) v).s));
        ProtobufEncoder encoder = new ProtobufEncoder(out, objects, values, null);
        // Each add returns the encoder, so the calls chain and write in order. As worked numbers,
        // 300 as a varint takes two bytes, SIGNED applies ZigZag so -2 becomes 3, and FIXED writes
        // 1 as four little-endian bytes.
        encoder.addInt(field(1), 0)
            .addInt(field(1), 300)
            .addInt(field(2, ProtobufConfig.IntEncoding.SIGNED), -2)
            .addInt(field(3, ProtobufConfig.IntEncoding.FIXED), 1)
            .addLong(field(4), 1L)
            .addDouble(field(5), 1.0)
            .addObject(field(6), 1.5f)
            .addBoolean(field(7), true)
            .addObject(field(8), "hi")
            .addObject(field(9), new byte[] {7})
            .addObject(field(10), Arrays.asList(1, 2))
            .addObject(field(11), Collections.singletonMap("k", 5))
            .addObject(field(12), new Point(3))
            .addObject(field(12), new Point(0))
            .addObject(field(13), new Name("a"))
            .addObject(field(14), Color.RED)
            .addObject(field(15), TimeUnit.MICROSECONDS);
        StringBuilder hex = new StringBuilder();
        for (byte b : out.toByteArray()) {
            // For a Byte argument, Formatter prints negative values as unsigned, so a byte of 0xAC
            // gives "ac" rather than a sign-extended form.
            hex.append(String.format("%02x", b));
        }
        // The expected bytes are split into one literal per field number in call order, so a
        // mismatch can be traced to one field.
        assertEquals("08ac02" + "1003" + "1d01000000" + "2001" + "29000000000000f03f" + "350000c03f"
            + "3801" + "42026869" + "4a0107" + "50015002" + "5a050a016b1005" + "62020803"
            + "6a0161" + "7007" + "7801", hex.toString());

        try {
            // A descriptor built without ProtobufConfig is expected to be refused.
            encoder.addInt(FieldDescriptor.builder("plain").build(), 1);
            fail();
        } catch (EncodingException e) {
            assertEquals("Field has no @Protobuf config", e.getMessage());
        }
        // The map entry is replaced after the encoder was built. The test relies on the encoder
        // using this new entry.
        values.put(Name.class, (v, ctx) -> ctx.addString("x").addBoolean(true));
        try {
            encoder.addObject(field(13), new Name("a"));
            fail();
        } catch (EncodingException e) {
            assertEquals("Cannot encode a second value in the ValueEncoderContext", e.getMessage());
        }
    }

    @Test
    public void threadLocalRandomProviderStaysInRange() {
        ThreadLocalRandomProvider provider = new ThreadLocalRandomProvider();
        for (int i = 0; i < 200; i++) {
            // Each result must lie in [-3, 3), with the upper bound exclusive, across 200 draws.
            int n = provider.nextInt(-3, 3);
            assertTrue(n >= -3 && n < 3);
        }
    }
}
