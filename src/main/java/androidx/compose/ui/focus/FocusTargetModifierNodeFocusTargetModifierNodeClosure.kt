/*
 * Function object that, given a focus target node, invalidates its layout node's semantics when
 * that node is also a semantics modifier node.
 */
package androidx.compose.ui.focus

import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.requireLayoutNode

internal class FocusTargetModifierNodeFocusTargetModifierNodeClosure(
    private val receiver: FocusDispatchListener
) : (FocusTargetNode) -> Unit {

    override fun invoke(focusTargetNode: FocusTargetNode) {
        // A safe cast gives null for non-semantics nodes, so nothing is invalidated for them.
        val semNode = focusTargetNode.node as? SemanticsModifierNode
        semNode?.requireLayoutNode()?.invalidateSemantics()
    }
}
