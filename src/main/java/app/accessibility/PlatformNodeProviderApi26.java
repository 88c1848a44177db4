/*
 * Built by AccessibilityNodeProviderCompat on API 26 and above; every call goes through
 * PlatformNodeProvider unchanged.
 */
package app.accessibility;

// The API 26+ provider; AccessibilityNodeProviderCompat offers nothing for extra data, so it adds
// nothing to PlatformNodeProvider.
public class PlatformNodeProviderApi26 extends PlatformNodeProvider {
    public PlatformNodeProviderApi26(AccessibilityNodeProviderCompat compat) {
        super(compat);
    }
}
