/*
 * Creates a ViewTranslationRequest builder for the given autofill id and virtual child id, which
 * the caller fills and builds.
 */
package app.core;

public final class ViewTranslationRequestFactory {
    public static android.view.translation.ViewTranslationRequest.Builder create(android.view.autofill.AutofillId autofillId, long virtualChildId) {
        return new android.view.translation.ViewTranslationRequest.Builder(autofillId, virtualChildId);
    }
}
