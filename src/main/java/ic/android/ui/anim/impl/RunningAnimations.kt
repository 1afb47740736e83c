/*
 * Tasks that AnimationFrameAction advances on each frame; being a set, each task appears once.
 */
package ic.android.ui.anim.impl

import ic.struct.set.editable.EditableSet
import ic.struct.set.editable.hash.HashSet

val runningAnimations: EditableSet<AnimationTask> = HashSet<AnimationTask>()
