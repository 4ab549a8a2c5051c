/*
 * Pins down ArrayUtils through JUnit 5 assertions: copying and resizing, comparison and search,
 * and building new arrays by append, prepend, removal and concatenation. Each test uses small
 * literal arrays, so expected results can be read straight off the arguments, and several checks
 * confirm that inputs stay untouched or come back as the same instance.
 */
package protocol.codec;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import org.junit.jupiter.api.Test;

public class ArrayUtilsTest {
    
    @Test
    public void toIntArrayKeepsIterationOrder() {
        assertArrayEquals(new int[]{3, 1, 2}, ArrayUtils.toIntArray(List.of(3, 1, 2)));
    }
    
    @Test
    public void copyAndResize() {
        int[] ints = {1, 2};
        byte[] bytes = {4, 5};
        String[] strings = {"a", "b"};
        assertNotSame(ints, ArrayUtils.copy(ints));
        assertArrayEquals(ints, ArrayUtils.copy(ints));
        assertNotSame(bytes, ArrayUtils.copy(bytes));
        assertArrayEquals(bytes, ArrayUtils.copy(bytes));
        assertNotSame(strings, ArrayUtils.copy(strings));
        assertArrayEquals(strings, ArrayUtils.copy(strings));
        // Each copy overload passes null through as null rather than an empty array; the casts
        // pick the overload.
        assertNull(ArrayUtils.copy((int[]) null));
        assertNull(ArrayUtils.copy((byte[]) null));
        assertNull(ArrayUtils.copy((String[]) null));
        
        // resize pads with zeros when growing, drops the tail when shrinking, and treats null as
        // an empty source, giving three zeros for length 3.
        assertArrayEquals(new int[]{1, 2, 0, 0}, ArrayUtils.resize(ints, 4));
        assertArrayEquals(new int[]{1, 2}, ArrayUtils.resize(new int[]{1, 2, 3}, 2));
        assertArrayEquals(new int[]{0, 0, 0}, ArrayUtils.resize(null, 3));
    }
    
    @Test
    public void compareAndSearch() {
        // Two nulls count as equal, but null against an empty array differs; otherwise any length
        // or element mismatch, such as 2 against 3 in the second slot, makes differs true.
        assertFalse(ArrayUtils.differs(null, null));
        assertTrue(ArrayUtils.differs(null, new int[0]));
        assertTrue(ArrayUtils.differs(new int[0], null));
        assertTrue(ArrayUtils.differs(new int[]{1}, new int[]{1, 2}));
        assertTrue(ArrayUtils.differs(new int[]{1, 2}, new int[]{1, 3}));
        assertFalse(ArrayUtils.differs(new int[]{1, 2}, new int[]{1, 2}));
        
        int[] array = {5, 7, 7};
        assertTrue(ArrayUtils.contains(array, 7));
        assertFalse(ArrayUtils.contains(array, 6));
        // indexOf reports the first match, so 7 in {5, 7, 7} gives 1 rather than 2.
        assertEquals(1, ArrayUtils.indexOf(array, 7));
        assertEquals(-1, ArrayUtils.indexOf(array, 6));
    }
    
    @Test
    public void buildArrays() {
        int[] array = {1, 2, 3};
        assertArrayEquals(new int[]{1, 2, 3, 4}, ArrayUtils.append(array, 4));
        assertArrayEquals(new int[]{0, 1, 2, 3}, ArrayUtils.prepend(array, 0));
        assertArrayEquals(new int[]{1, 3}, ArrayUtils.removeAt(array, 1));
        // An index outside 0..2 returns the very same array, and the check below shows
        // removeAt(array, 1) left the input unchanged.
        assertSame(array, ArrayUtils.removeAt(array, -1));
        assertSame(array, ArrayUtils.removeAt(array, 3));
        assertArrayEquals(new int[]{1, 2, 3}, array);
        assertArrayEquals(new int[]{1, 2, 3, 9}, ArrayUtils.concat(array, new int[]{9}));
        assertArrayEquals(new String[]{"a", "b", "c"},
                ArrayUtils.concatAll(new String[]{"a"}, new String[]{"b"}, new String[]{"c"}));
    }
}
