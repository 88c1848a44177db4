package tasks;

import kotlinx.coroutines.CoroutineScope;

public interface TaskScope extends CoroutineScope {
    // Hands a scope of the runtime on as a TaskScope.
    static TaskScope of(Object scope) {
        return scope instanceof TaskScope ? (TaskScope) scope : ((CoroutineScope) scope)::getCoroutineContext;
    }
}
