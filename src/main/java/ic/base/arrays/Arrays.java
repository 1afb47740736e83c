package ic.base.arrays;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;

/**
 * Static methods related to arrays.
 */
public final class Arrays {


private Arrays() {}


/**
 * Creates and returns an array of the specified size whose items are of the type determined by the
 * passed-in item {@code Class}.
 *
 * @param sizeOfArray
 * 		the length of the new array
 * @param desiredItemClass
 * 		{@linkplain Class} object for the type of the new array's items
 *
 * @return the new array of the specified length
 */
public static <Item> Item[] createArray (int sizeOfArray, Class<Item> desiredItemClass)
{
	// Unchecked cast; a primitive class such as int.class gives an int[] and a ClassCastException
	// at the caller.
	return (Item[]) Array.newInstance(desiredItemClass, sizeOfArray);
}




/**
 * Creates and returns an array of the specified size whose items are of the type determined by the
 * Java-SE-standard {@link Object} {@code Class}.
 *
 * @param sizeOfArray
 * 		the length of the new array
 *
 * @return the new array of the specified length
 */
public static <Item> Item[] createArray (int sizeOfArray)
{
	// The runtime type stays Object[], so assigning the result to a String[] variable throws
	// ClassCastException.
	return (Item[]) new Object[sizeOfArray];
}




/**
 * Returns a new {@code byte} array of the specified length.
 */
public static byte[] createByteArray (int sizeOfArray) {
	return new byte[sizeOfArray];
}




/**
 * Returns a new {@code int} array of the specified length.
 */
public static int[] createInt32Array (int sizeOfArray) {
	return new int[sizeOfArray];
}




// Arrays item class
//=================


/**
 * Returns the runtime component {@code Class} of the passed-in array.
 *
 * @return the {@code Class} object representing the component type of the specified array
 */
public static <Item> Class<Item> getArrayItemClass (Item[] array)
{
	// Returns null when the runtime array type has no component class; copyArray then fails in
	// Array.newInstance.
	return (Class<Item>) array.getClass().getComponentType();
}




// Copying arrays
//===============


/**
 * Creates and returns a copy of the passed-in array, up to the specified length.
 * The new array has the same item type as the copied array.
 *
 * If necessary, the new array is truncated if {@code sizeOfNewArray} is less than the size of the
 * copied array or else padded with default {@code null} items if {@code sizeOfNewArray} is greater.
 *
 * @param array the array to be copied
 * @param sizeOfNewArray the length of the new array
 *
 * @return the new copied array
 */
public static <Item> Item[] copyArray (Item[] array, int sizeOfNewArray)
{
	// Keeps the runtime item type, so copying a String[] yields a String[], not an Object[].
	Item[] newArray = createArray(sizeOfNewArray, getArrayItemClass(array));

	// A negative size throws NegativeArraySizeException earlier; a size of zero gives an empty
	// array.
	for (int i = 0; i < sizeOfNewArray; i++)
		if (i < array.length)
			newArray[i] = array[i];

	return newArray;
}




/**
 * Creates and returns a copy of the passed-in array, up to the specified length.
 *
 * If necessary, the new array is truncated if {@code sizeOfNewArray} is less than the size of the
 * copied array or else padded with zeroes if {@code sizeOfNewArray} is greater.
 *
 * @param array the array to be copied
 * @param sizeOfNewArray the length of the new array
 *
 * @return the new copied array
 */
public static byte[] copyArray (byte[] array, int sizeOfNewArray)
{
	byte[] newArray = new byte[sizeOfNewArray];

	// Same truncate-or-pad rule as the generic version; for example 3 bytes copied to size 5 leave
	// two trailing zeroes.
	for (int i = 0; i < sizeOfNewArray; i++)
		if (i < array.length)
			newArray[i] = array[i];

	return newArray;
}




/**
 * Creates and returns a copy of the passed-in array.
 * The new array has the same item type as the copied array.
 *
 * @return the new copied array
 */
public static <Item> Item[] copyArray (Item[] array)
{
	// Full-length copy; the array is new but the items are shared, not cloned.
	return copyArray(array, array.length);
}




// Variable-length argument-list methods
//======================================


/**
 * Returns an array containing the passed-in items.
 *
 * @param items a {@code byte[]} of items
 *
 * @return the array containing the items
 */
public static byte[] createByteArray (byte... items)
{
	// Returns the varargs array itself, so a caller passing an existing array gets that same
	// instance back.
	return items;
}




// Java lists and iterables
//=========================


/**
 * Returns an array containing all of the elements of this list, with items of the passed-in
 * {@code Class}.
 */
public static <ListItem, ArrayItem> ArrayItem[] javaListToArray (
	List<ListItem> list,
	Class<ArrayItem> desiredArrayItemClass
)
{
	// Sized zero so toArray allocates a new array of the right length and type; items not
	// assignable to the class throw ArrayStoreException.
	return list.toArray(
		Arrays.createArray(0, desiredArrayItemClass)
	);
}




/**
 * Returns an array containing all of the elements of the passed-in list, using the Java-SE-standard
 * {@link Object} class for the created array.
 */
public static <Item> Item[] javaListToArray (List<Item> list)
{
	// Returns an Object[] at runtime; the cast to Item[] is unchecked.
	return (Item[]) list.toArray();
}




/**
 * Returns a new {@link java.util.ArrayList} containing the passed-in items.
 */
public static <ItemType> List<ItemType> arrayToJavaList (ItemType[] array)
{
	// Copied into an ArrayList, so unlike asList alone the result can grow and is not backed by
	// the array.
	return new ArrayList<ItemType>( java.util.Arrays.asList(array) );
}




/**
 * Returns an array of the items from the passed-in iterable, with items of the passed-in
 * {@code Class}.
 */
public static <IterableItem, ArrayItem> ArrayItem[] javaIterableToArray (
	Iterable<IterableItem> iterable,
	Class<ArrayItem> desiredArrayItemClass
)
{
	List<IterableItem> list = new ArrayList<IterableItem>();

	// Every item is buffered first, because the array size is unknown until the iteration ends.
	for(final IterableItem iterableItem : iterable) {
		list.add(iterableItem);
	}

	return javaListToArray( list, desiredArrayItemClass );
}




/**
 * Returns an array of the items from the passed-in iterable using the Java-standard {@link Object} class
 * for the created array.
 */
public static <IterableItem> IterableItem[] javaIterableToArray (Iterable<IterableItem> iterable)
{
	// Result is an Object[] at runtime despite the declared IterableItem[] type.
	return (IterableItem[]) javaIterableToArray(iterable, Object.class);
}




}
