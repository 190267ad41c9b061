/*
 * Single-property contract that exposes a Lifecycle to observers.
 */
package unnamed

import androidx.lifecycle.Lifecycle

/**
 * 用于标记持有生命周期的实体，外部代码可通过该接口获取生命周期
 */
interface LifecycleHolder {

    val lifecycle: Lifecycle
}
