package unnamed

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object AsyncHandlerFactory {

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        // Dispatcher on the main looper, or null when no async handler can be created
        val mainDispatcher: HandlerCoroutineDispatcher? =
            runCatching { HandlerDispatcherContext(createAsyncHandler(Looper.getMainLooper())) }.getOrNull()
    }

    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        // createAsync is static and looked up by reflection, so invoke gets a null receiver. If
        // the method is missing this throws, and the init block turns that into null.
        val createAsyncMethod = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        return createAsyncMethod.invoke(null, looper) as Handler
    }
}
