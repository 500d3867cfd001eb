/*
 * BaseOptions subclass that declares nothing of its own.
 */
package androidx.camera.core.impl;

public final class EmptyOptions extends BaseOptions {
}
