/*
 * A LinearLayout that inflates its own title and indicator children once XML inflation finishes.
 * setModeTitle shows a mode's icon and name. rotateIndicator animates the arrow between 0 and -180
 * degrees and flips the expanded flag when the animation ends. The two arrow drawables are loaded
 * only on first access.
 */
package me.valbevio.fiber.ui.chooser;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.valbevio.fiber.R;

import androidx.core.view.ViewCompat;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import unnamed.DisplayUnits;

public final class WorkModeSelectLayout extends LinearLayout {
    /**
     * Changes only when a rotation animation ends, so a call made mid-animation still sees the old
     * state.
     */
    public boolean expanded;
    public final Lazy dropDownDrawable$delegate;
    public final Lazy dropUpDrawable$delegate;
    /**
     * Both views are null until onFinishInflate. The methods below throw the
     * uninitialized-property exception if they run earlier.
     */
    public ImageView indicatorView;
    public TextView titleView;

    private final class DropDownDrawableProvider extends Lambda implements Function0 {
        DropDownDrawableProvider() {
            super(0);
        }

        @Override
        public final Drawable invoke() {
            return WorkModeSelectLayout.this.getResources().getDrawable(2131230878, null);
        }
    }

    private final class DropUpDrawableProvider extends Lambda implements Function0 {
        DropUpDrawableProvider() {
            super(0);
        }

        @Override
        public final Drawable invoke() {
            return WorkModeSelectLayout.this.getResources().getDrawable(2131230879, null);
        }
    }

    public WorkModeSelectLayout(Context context, AttributeSet attributeSet) {
        // This is the constructor used for XML inflation. It delegates with a default style
        // attribute of 0.
        this(context, attributeSet, 0);
    }

    private final Drawable getDropDownDrawable() {
        // The first call loads the drawable through DropDownDrawableProvider, and later calls
        // return the same instance.
        return (Drawable) this.dropDownDrawable$delegate.getValue();
    }

    private final Drawable getDropUpDrawable() {
        return (Drawable) this.dropUpDrawable$delegate.getValue();
    }

    public final void rotateIndicator() {
        ImageView imageView = this.indicatorView;
        if (imageView != null) {
            // Cancels any rotation still running so the new one starts from the current angle.
            imageView.animate().cancel();
            // Example: when collapsed, expanded is false, so the arrow turns to -180 and expanded
            // becomes true after 150 ms. The next call then turns it back to 0.
            final float f = this.expanded ? 0.0f : -180.0f;
            ImageView imageView2 = this.indicatorView;
            if (imageView2 != null) {
                // setListener replaces any earlier listener, so only the latest animation's end
                // updates expanded.
                imageView2.animate().rotation(f).setDuration(150L).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        WorkModeSelectLayout.this.expanded = !WorkModeSelectLayout.this.expanded;
                    }
                }).start();
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("indicatorView");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("indicatorView");
        throw null;
    }

    public final void setModeTitle(Drawable drawable, CharSequence charSequence) {
        Intrinsics.checkNotNullParameter(charSequence, "title");
        // A null drawable skips this block, so the previous compound icon stays and only the text
        // changes.
        if (drawable != null) {
            int h = DisplayUnits.dpToPx(24);
            // setCompoundDrawables uses the bounds exactly as set, so the icon is forced into a
            // 24dp square here.
            drawable.setBounds(0, 0, h, h);
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setCompoundDrawables(drawable, null, null, null);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
        }
        TextView textView2 = this.titleView;
        if (textView2 != null) {
            textView2.setText(charSequence);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
    }

    public WorkModeSelectLayout(Context context, AttributeSet attributeSet, int i) {
        // The arrow drawables are wrapped in lazies, so no resources are read during construction.
        super(context, attributeSet, i);
        Intrinsics.checkNotNullParameter(context, "context");
        this.dropDownDrawable$delegate = LazyKt.lazy(new DropDownDrawableProvider());
        this.dropUpDrawable$delegate = LazyKt.lazy(new DropUpDrawableProvider());
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Zero is View.LAYOUT_DIRECTION_LTR, which keeps the icon and arrow order fixed whatever
        // the locale.
        setLayoutDirection(0);
        // Adds view_work_mode_select's children into this layout itself, which must happen before
        // the lookups below.
        inflate(getContext(), R.layout.view_work_mode_select, this);
        // requireViewById throws if the id is missing, so a broken layout fails here and not at a
        // later null access.
        TextView textView = ViewCompat.requireViewById(this, R.id.title);
        Intrinsics.checkNotNullExpressionValue(textView, "requireViewById(this, R.id.title)");
        this.titleView = textView;
        ImageView imageView = ViewCompat.requireViewById(this, R.id.indicator);
        Intrinsics.checkNotNullExpressionValue(imageView, "requireViewById(this, R.id.indicator)");
        this.indicatorView = imageView;
    }
}
