/*
 * ApiClient and AuthRemote read the answer through value after a resume.
 */
package results;

// The boxed answer of a suspending call: its value, or Kotlin's Result failure.
public final class Outcome {
    public final Object value;

    public Outcome(Object value) {
        this.value = value;
    }
}
