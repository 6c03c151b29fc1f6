/*
 * Runs text entered into a TextView through EmojiCompat once the emoji data is loaded. In the
 * loading and not-started states, filter passes text through unchanged and registers a callback
 * with EmojiCompat. When loading completes, that callback reprocesses the view's whole text and
 * restores its selection. The filter and its callback share the lazily created watcher, and the
 * callback holds only weak references to the view and filter.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Selection;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import androidx.emoji2.text.EmojiCompat;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class EmojiInputFilter implements InputFilter {
    public final TextView textView;
    public EmojiCompat.InitCallback watcher;

    public EmojiInputFilter(final TextView textView) {
        this.textView = textView;
    }

    @Override
    public CharSequence filter(final CharSequence charSequence, final int start, final int end, final Spanned spanned, final int dstart, final int dend) {
        // In layout-editor preview mode the text is returned untouched and EmojiCompat is never
        // consulted.
        if (this.textView.isInEditMode()) {
            return charSequence;
        }
        // 0: loading, 1: loaded, 3: not yet started
        final int loadState = EmojiCompat.get().getLoadState();
        // States 0 and 3 skip this block and fall through to registering the callback; state 1
        // processes the text; any other state returns the input unchanged without registering
        // anything.
        if (loadState != 0) {
            if (loadState == 1) {
                boolean shouldProcess = true;
                // Processing is skipped when the source is the very text object the view already
                // holds and it is being placed into an empty destination at 0..0.
                if (dend == 0 && dstart == 0 && spanned.length() == 0 && charSequence == this.textView.getText()) {
                    shouldProcess = false;
                }
                CharSequence result = charSequence;
                if (!shouldProcess) {
                    return charSequence;
                }
                CharSequence subSequence = charSequence;
                if (charSequence != null) {
                    // Only the incoming slice is processed: for source "abcdefg" with start 2 and
                    // end 5 the slice is "cde"; a source covering its full range is used as is,
                    // with no copy.
                    if (start != 0 || end != charSequence.length()) {
                        subSequence = charSequence.subSequence(start, end);
                    }
                    // The emoji count is capped only at Integer.MAX_VALUE; a null source skips
                    // processing and null is returned.
                    result = EmojiCompat.get().process(subSequence, 0, subSequence.length(), Integer.MAX_VALUE, 0);
                }
                return result;
            }
            else {
                if (loadState != 3) {
                    return charSequence;
                }
            }
        }
        final EmojiCompat emojiCompat = EmojiCompat.get();
        // Created once and then reused, so every later registration passes the same callback
        // object.
        if (this.watcher == null) {
            this.watcher = new TextViewRefresher(this.textView, this);
        }
        emojiCompat.registerInitCallback(this.watcher);
        return charSequence;
    }

    /**
     * Init callback that refreshes the TextView after EmojiCompat finishes loading, so text
     * entered before then also gets processed.
     */
    public static class TextViewRefresher extends EmojiCompat.InitCallback
    {
        public final Reference<EmojiInputFilter> filterRef;
        public final Reference<TextView> viewRef;

        public TextViewRefresher(final TextView textView, final EmojiInputFilter filter) {
            // Weak references let the view and filter be collected even while this callback stays
            // registered with EmojiCompat.
            this.viewRef = new WeakReference<>(textView);
            this.filterRef = new WeakReference<EmojiInputFilter>(filter);
        }

        @Override
        public void onInitialized() {
            final TextView textView = this.viewRef.get();
            final EmojiInputFilter emojiInputFilter = this.filterRef.get();
            // If either the view or the filter has been collected, nothing is refreshed.
            if (textView != null && emojiInputFilter != null) {
                boolean found = false;
                final InputFilter[] filters = textView.getFilters();
                if (filters != null) {
                    // Identity search: the refresh happens only if this exact filter is still
                    // installed on the view, and a removed filter leaves the text alone.
                    for (int i = 0; i < filters.length; ++i) {
                        if (filters[i] == emojiInputFilter) {
                            found = true;
                            break;
                        }
                    }
                }
                if (!found) {
                    return;
                }
                // A view that is not attached to a window is not reprocessed.
                if (textView.isAttachedToWindow()) {
                    final CharSequence processed = EmojiCompat.get().process(textView.getText());
                    // Selection offsets are read from the processed text before setText; a value
                    // below 0 means that end is unset.
                    final int selectionStart = Selection.getSelectionStart(processed);
                    final int selectionEnd = Selection.getSelectionEnd(processed);
                    textView.setText(processed);
                    if (processed instanceof Spannable) {
                        final Spannable spannable = (Spannable)processed;
                        // With both ends set the range is restored; with only one set, a cursor is
                        // placed at that offset.
                        if (selectionStart >= 0 && selectionEnd >= 0) {
                            Selection.setSelection(spannable, selectionStart, selectionEnd);
                        }
                        else if (selectionStart >= 0) {
                            Selection.setSelection(spannable, selectionStart);
                        }
                        else if (selectionEnd >= 0) {
                            Selection.setSelection(spannable, selectionEnd);
                            return;
                        }
                    }
                }
            }
        }
    }
}
