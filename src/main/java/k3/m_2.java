package k3;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

public final class m_2 {

    // launch; bit 1 of flags takes the empty context, as Kotlin's default mask does.
    @SuppressWarnings("unchecked")
    public static Job f(CoroutineScope scope, CoroutineContext context, Function2 block, int flags) {
        if ((flags & 1) != 0) context = EmptyCoroutineContext.INSTANCE;
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }
}
