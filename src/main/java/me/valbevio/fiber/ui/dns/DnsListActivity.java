/*
 * Shows a live, growing list of DNS records. onCreate binds the views, sets up the toolbar, the
 * list and the clear button. onResume starts a stream that ticks every 500 ms from time zero,
 * loads records through DnsRecordsLoader on each tick and delivers each result on the main thread
 * to RecordsObserver. RecordsObserver prepends each non-empty batch to DnsModelController, which
 * rebuilds the rows, and keeps the view pinned to the top when the user was already there. The
 * stream is tied to the activity's lifecycle scope through AutoDispose, and each onResume starts a
 * new one.
 */
package me.valbevio.fiber.ui.dns;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import me.valbevio.fiber.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import unnamed.ClearRecordsClickListener;
import unnamed.DnsRecord;
import unnamed.DnsRecordsLoader;
import unnamed.DnsService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;
import kotlin.jvm.internal.Lambda;
import io.reactivex.Observable;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;
import com.uber.autodispose.ObservableSubscribeProxy;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.properties.ReadOnlyProperty;
import kotlin.jvm.internal.ReflectionFactory;
import io.reactivex.schedulers.Schedulers;
import unnamed.ItemSpacingDecoration;
import unnamed.SubscribeHelpers;
import unnamed.ToolbarUtils;
import kotlin.Unit;
import unnamed.ViewBindings;

public final class DnsListActivity extends Hilt_DnsListActivity {

    /**
     * Delegates for the three views. Each getValue call in this class passes the matching
     * PROPERTIES entry (0 recycler view, 1 clear button, 2 toolbar) and runs after setContentView
     * in onCreate.
     */
    public final ReadOnlyProperty recyclerView$delegate;
    public final ReadOnlyProperty clearButton$delegate;
    public final ReadOnlyProperty toolBar$delegate;
    public DnsService dnsService;
    public DnsModelController dnsController;
    public LinearLayoutManager layoutManager;
    /**
     * Id of the first record in the latest non-empty batch. It stays -1 before any batch arrives,
     * or becomes -1 when that first element is null.
     */
    public long firstRecordId;

    public DnsListActivity() {
        super();
        this.recyclerView$delegate = ViewBindings.bindView(this, R.id.recycler_view, null, 2);
        this.clearButton$delegate = ViewBindings.bindView(this, R.id.clear_btn, null, 2);
        this.toolBar$delegate = ViewBindings.bindView(this, R.id.toolbar, null, 2);
        this.firstRecordId = -1;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dns);
        // The toolbar's navigation action runs FinishAction, which closes this activity.
        ToolbarUtils.setupNavigation((Toolbar) toolBar$delegate.getValue(this, PROPERTIES[2]), new FinishAction());
        ((Toolbar) toolBar$delegate.getValue(this, PROPERTIES[2])).setTitle(R.string.activity_dns_title);


        dnsController = new DnsModelController();
        layoutManager = new LinearLayoutManager(getApplicationContext());
        getRecyclerView().setLayoutManager(layoutManager);

        // getDimension returns pixels as a float and the cast truncates, so 8.6 px becomes 8 and
        // the decoration gets 16, 8, 16, 8.
        int padding = (int) getResources().getDimension(R.dimen.default_space_8x);
        getRecyclerView().addItemDecoration(new ItemSpacingDecoration(padding * 2, padding, padding * 2, padding));

        // The controller's adapter is the only data source, so rows change only through calls on
        // dnsController.
        getRecyclerView().setAdapter(dnsController.getAdapter());

        ((FloatingActionButton) clearButton$delegate.getValue(this, PROPERTIES[1]))
                .setOnClickListener(new ClearRecordsClickListener(this));
    }


    @Override
    public void onResume() {
        super.onResume();
        // Poll for new DNS records every 500 ms
        Observable checkData = new ObservableInterval(0L, 500L, TimeUnit.MILLISECONDS, Schedulers.computation())
                .map(new DnsRecordsLoader(this));

        // Subscription happens on an io thread, but ticks come from the computation scheduler
        // given to the interval, so the loader mapping runs there. Only the results move to the
        // main thread before reaching the observer.
        Object as = new ObservableSubscribeOn<>(checkData, Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)));

        // RecordsObserver receives each loaded list on the main thread.
        SubscribeHelpers.subscribeBy((ObservableSubscribeProxy) as, null, null, new RecordsObserver(), 3);
    }

    public final RecyclerView getRecyclerView() {
        return (RecyclerView) recyclerView$delegate.getValue(this, PROPERTIES[0]);
    }

    /**
     * Property references indexed in the order the delegates use them. The static block builds
     * them, so they exist before any instance reads its views.
     */
    public static final KProperty[] PROPERTIES;


    static {
        KProperty[] properties = new KProperty[3];
        PropertyReference1Impl recyclerViewProperty = new PropertyReference1Impl(DnsListActivity.class, "recyclerView", "getRecyclerView()Landroidx/recyclerview/widget/RecyclerView;", 0);
        ReflectionFactory factory = new ReflectionFactory();
        Objects.requireNonNull(factory);
        properties[0] = recyclerViewProperty;
        PropertyReference1Impl clearButtonProperty = new PropertyReference1Impl(DnsListActivity.class, "clearButton", "getClearButton()Lcom/google/android/material/floatingactionbutton/FloatingActionButton;", 0);
        Objects.requireNonNull(factory);
        properties[1] = clearButtonProperty;
        PropertyReference1Impl toolBarProperty = new PropertyReference1Impl(DnsListActivity.class, "toolBar", "getToolBar()Landroidx/appcompat/widget/Toolbar;", 0);
        Objects.requireNonNull(factory);
        properties[2] = toolBarProperty;
        PROPERTIES = properties;
    }

    private final class FinishAction extends Lambda implements Function0 {
        FinishAction() {
            super(0);
        }

        @Override
        public Object invoke() {
            finish();
            return Unit.INSTANCE;
        }
    }

    private final class RecordsObserver extends Lambda implements Function1 {
        RecordsObserver() {
            super(1);
        }


        @Override
        public Object invoke(Object o) {
            List p1 = (List) o;
            // An empty poll changes nothing, so an idle stream neither rebuilds rows nor scrolls.
            if (!p1.isEmpty()) {
                DnsRecord first = (DnsRecord) (p1.isEmpty() ? null : p1.get(0));
                firstRecordId = first == null ? -1 : first.id;
                dnsController.newRecords(p1);
                // New rows go in at the top. If the top row was visible, the list jumps to
                // position 0 to show them; a user who has scrolled down keeps their place.
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    getRecyclerView().scrollToPosition(0);
                }
            }
            return Unit.INSTANCE;
        }
    }
}
