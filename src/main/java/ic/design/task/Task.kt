/*
 * A Task is anything cancelable and adds no members of its own.
 */
package ic.design.task

import ic.interfaces.cancelable.Cancelable

interface Task: Cancelable
