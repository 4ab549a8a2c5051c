/*
 * Static helpers that copy, resize, compare and search int, byte and generic arrays, and that
 * build new arrays by appending, prepending, removing or joining. Each builder returns a new array
 * and leaves its input unchanged, except removeAt, which hands back the input itself when the
 * index is invalid.
 */
package protocol.codec;

import java.util.Arrays;
import java.util.Collection;

public class ArrayUtils {
    
    /**
     * Fills the array in the collection's iteration order, so a list keeps its order.
     */
    public static synchronized int[] toIntArray(Collection<Integer> items) {
        int[] array = new int[items.size()];
        int i = 0;
        for (int item : items) {
            array[i] = item;
            i++;
        }
        return array;
    }
    
    /**
     * A null input gives a zero-filled array of newSize; otherwise copyOf truncates or pads with
     * zeros, e.g. [1,2,3] resized to 5 gives [1,2,3,0,0].
     */
    public static synchronized int[] resize(int[] in, int newSize) {
        if (in == null) {
            return new int[newSize];
        } else {
            return Arrays.copyOf(in, newSize);
        }
    }
    
    public static synchronized int[] copy(int[] in) {
        if (in == null) {
            return null;
        }
        
        return Arrays.copyOf(in, in.length);
    }
    
    public static synchronized byte[] copy(byte[] in) {
        if (in == null) {
            return null;
        }
        
        return Arrays.copyOf(in, in.length);
    }
    
    public static <T> T[] copy(T[] in) {
        if (in == null) {
            return null;
        }
        
        return Arrays.copyOf(in, in.length);
    }
    
    /**
     * Two nulls count as equal; one null, a length mismatch or any differing element counts as
     * different, e.g. [1,2] against [1,3] returns true at index 1.
     */
    public static synchronized boolean differs(int[] a, int[] b) {
        if (a == null) return b != null;
        else if (b == null) return true;
        else if (a.length == b.length) {
            for (int i = 0; i < a.length; i++) {
                if (a[i] != b[i])
                    return true;
            }
            return false;
        } else {
            return true;
        }
    }
    
    public static synchronized boolean contains(int[] array, int value) {
        for (int i : array) {
            if (i == value) {
                return true;
            }
        }
        
        return false;
    }
    
    /**
     * Returns the first matching position, or -1 when the value is absent.
     */
    public static synchronized int indexOf(int[] array, int value) {
        for (int i = 0; i < array.length; i++) {
            if (array[i] == value) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Returns a new array one element longer, e.g. append([4,5], 6) gives [4,5,6].
     */
    public static synchronized int[] append(int[] array, int value) {
        int[] out = Arrays.copyOf(array, array.length + 1);
        out[out.length - 1] = value;
        return out;
    }
    
    public static synchronized int[] prepend(int[] array, int value) {
        int[] out = new int[array.length + 1];
        out[0] = value;
        int i = 1;
        for (int j : array) {
            out[i] = j;
            i++;
        }
        return out;
    }
    
    /**
     * A null array or out-of-range index returns the same instance, not a copy; a valid index
     * shifts later elements down, e.g. removeAt([7,8,9], 1) gives [7,9].
     */
    public static synchronized int[] removeAt(int[] array, int index) {
        if (array == null || index < 0 || index >= array.length) {
            return array;
        } else {
            int[] newArray = new int[array.length - 1];
            int i = 0;
            for (int j = 0; j < array.length; j++) {
                if (j != index)
                    newArray[i++] = array[j];
            }
            return newArray;
        }
    }
    
    public static synchronized int[] concat(int[] first, int[] second) {
        int firstLen = first.length;
        int secondLen = second.length;
        int[] result = new int[firstLen + secondLen];
        
        System.arraycopy(first, 0, result, 0, firstLen);
        System.arraycopy(second, 0, result, firstLen, secondLen);
        
        return result;
    }
    
    /**
     * Sizes the result once from all lengths; copyOf keeps first's runtime element type, then each
     * rest array is copied in at the running offset.
     */
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }
}
