/*
 * One-constant enum passed to ServiceRequest, whose constructors never read it.
 */
package support;

/**
 * The server a request goes to; the app has one, UrlManager's.
 */
public enum ServiceHost {
    DEFAULT
}
