/*
 * Buckets items into a list per id from getGroupId, then builds one group per id from that id and
 * its items.
 */
package ic.interfaces.iterable

import ic.interfaces.iterable.ext.forEach

fun <Item, Group, GroupId> Iterable<Item>.groupBy (
		getGroupId: (Item) -> GroupId,
		createGroup: (GroupId, Collection<Item>) -> Group)
		: Collection<Group>
{

	val items = HashMap<GroupId, MutableList<Item>>()

	this.forEach { item ->

		val groupId = getGroupId(item)

		val list = synchronized(items) {
			items.getOrPut(groupId) {
				ArrayList<Item>()
			}
		}

		list.add(item)
	}

	// Groups come out in HashMap key order, not in item order.
	return items.keys.map { groupId ->
		createGroup(groupId, items[groupId]!!)
	}
}
