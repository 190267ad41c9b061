/*
 * Compares by identity (===), so an equal but distinct state object still yields sentinel.
 */
package unnamed

/**
 * 状态检查过滤器
 * 当[source]的状态为[expectedState]时返回 null，否则返回[sentinel]。
 */
class NodeFilter(node: JobNode2, val source: Job, val expectedState: ExpectedState): Filter(node) {

    override fun filter(input: TreeNodeItem): ThrowingValue<TreeNodeItem>? =
            if (source.getJob() === expectedState) null else sentinel

}
