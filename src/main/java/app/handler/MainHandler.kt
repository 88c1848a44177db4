/*
 * Creates asynchronous Handlers, using the public factory from API 28 or a hidden constructor
 * before it, and builds one for the main looper when the class loads.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Method

abstract class MainHandler {
    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // runCatching swallows any failure here, and the wrapper it builds is not kept.
            runCatching { HandlerWrapper(createHandler(Looper.getMainLooper())) }
        }

        // Creates an asynchronous Handler; older platforms reach the hidden constructor by reflection.
        @JvmStatic
        fun createHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val method: Method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                return method.invoke(null, looper) as Handler
            }
            // The true argument makes the handler asynchronous. Only a missing constructor falls
            // back to a plain Handler, and other reflection errors propagate.
            val ctor = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (_: NoSuchMethodException) {
                return Handler(looper)
            }
            return ctor.newInstance(looper, null, true)
        }
    }
}
