package unnamed

/**
 * Reflection on ROM classes that may be absent (WindowManagerEx and its LayoutParamsEx). Every
 * member answers null when the class, member or call fails; the failure is only logged.
 */
object ReflectionUtils {
    private const val TAG = "ReflectionUtils"

    /**
     * New instance of className through the constructor taking paramTypes.
     */
    fun createInstance(className: String, paramTypes: Array<out Class<*>?>, args: Array<out Any?>): Any? {
        return try {
            Class.forName(className).getConstructor(*paramTypes).newInstance(*args)
        } catch (e: Throwable) {
            Logger2.tag(TAG).warn("createInstance $className error:$e")
            null
        }
    }

    /**
     * Calls the public method name(paramTypes) on target and returns its result.
     */
    fun invokeInstanceMethod(target: Any, name: String, paramTypes: Array<out Class<*>?>, args: Array<out Any?>): Any? {
        return try {
            target.javaClass.getMethod(name, *paramTypes).invoke(target, *args)
        } catch (e: Throwable) {
            Logger2.tag(TAG).warn("invoke $name error:$e")
            null
        }
    }

    /**
     * Calls the public static method name(paramTypes) of className and returns its result.
     */
    fun safeInvokeStaticMethod(className: String, name: String, paramTypes: Array<out Class<*>?>, args: Array<out Any?>): Any? {
        return try {
            Class.forName(className).getMethod(name, *paramTypes).invoke(null, *args)
        } catch (e: Throwable) {
            Logger2.tag(TAG).warn("invoke static $className.$name error:$e")
            null
        }
    }

    /**
     * Value of the field name of target (also a non-public one), or null when it is missing or
     * not a T.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getFieldValue(target: Any, name: String): T? {
        return try {
            var cls: Class<*>? = target.javaClass
            while (cls != null) {
                try {
                    val field = cls.getDeclaredField(name)
                    field.isAccessible = true
                    return field.get(target) as T?
                } catch (e: NoSuchFieldException) {
                    cls = cls.superclass
                }
            }
            null
        } catch (e: Throwable) {
            Logger2.tag(TAG).warn("get field $name error:$e")
            null
        }
    }
}
