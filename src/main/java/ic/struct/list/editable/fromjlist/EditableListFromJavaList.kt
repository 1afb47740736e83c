/*
 * Adapts a Java MutableList to the editable list API. Each read, write, insert, remove and shuffle
 * is forwarded straight to that list. Every operation locks this wrapper first and then the Java
 * list. Other code that synchronizes on the same Java list is shut out while an operation runs.
 */
package ic.struct.list.editable.fromjlist

import ic.struct.list.editable.BaseEditableList
import java.util.Collections

class EditableListFromJavaList <Item> (private val javaList: MutableList<Item>) :
	BaseEditableList<Item>()
{
	
	/**
	 * Every member takes the locks in the same order, this and then javaList, so these members
	 * cannot deadlock against each other.
	 */
	override val length: Int get() { synchronized(this) { synchronized(javaList) {
		
		return javaList.size
		
	} } }
	
	
	
	override fun implementGet(index: Int): Item { synchronized(this) { synchronized(javaList) {
		
		return javaList[index]
		
	} } }
	
	
	override fun implementSet(index: Int, item: Item) { synchronized(this) { synchronized(javaList) {
		
		javaList[index] = item
		
	} } }
	
	
	
	override fun implementInsert(index: Int, item: Item) { synchronized(this) { synchronized(javaList) {
		
		javaList.add(index, item)
		
	} } }
	
	
	override fun implementRemove(index: Int) { synchronized(this) { synchronized(javaList) {
		
		javaList.removeAt(index)
		
	} } }
	
	
	
	override fun shuffle() { synchronized(this) { synchronized(javaList) {
		
		// Uses the platform's default random source, so the resulting order differs from call to
		// call.
		Collections.shuffle(javaList)
		
	} } }
	
	
}
