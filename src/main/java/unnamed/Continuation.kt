package unnamed

import kotlin.coroutines.CoroutineContext

// 回调接口
interface Continuation<in T> {
    // 协程执行上下文
    public val context: CoroutineContext
    // 恢复协程执行
    public fun resumeWith(result: Result<T>)
}
