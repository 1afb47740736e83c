/*
 * Lets subclasses do the actual storage and fires onChangedEvent after each successful add or
 * remove.
 */
package ic.struct.set.editable

import ic.struct.set.countable.BaseCountableSet
import ic.throwables.AlreadyExists
import ic.throwables.NotExists
import ic.util.event.Event

abstract class BaseEditableSet <Item> : BaseCountableSet<Item>(), EditableSet<Item> {

    override val onChangedEvent = Event.Trigger()



    @Throws(AlreadyExists::class)
    protected abstract fun implementAddOrThrowAlreadyExists(item: Item)


    @Throws(NotExists::class)
    protected abstract fun implementRemoveOrThrowNotExists(item: Item)



    @Throws(AlreadyExists::class)
    override fun addOrThrowAlreadyExists(item: Item) {

        // If this throws AlreadyExists, the exception leaves before the event runs, so listeners
        // are told only about real changes.
        this.implementAddOrThrowAlreadyExists(item)

        this.onChangedEvent.run()

    }


    @Throws(NotExists::class)
    override fun removeOrThrowNotExists(item: Item) {

        this.implementRemoveOrThrowNotExists(item)

        this.onChangedEvent.run()

    }


}
