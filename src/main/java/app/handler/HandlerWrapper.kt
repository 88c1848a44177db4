/*
 * Holds an Android Handler; the wrapper adds no behaviour of its own.
 */
package app.handler

import android.os.Handler

class HandlerWrapper(val handler: Handler)
