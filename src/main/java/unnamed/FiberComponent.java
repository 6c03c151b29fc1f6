/*
 * Holds the app-wide objects and injects them into services, receivers, activities and fragments
 * by assigning their public fields. The constructor builds the Room database "fiber.db" first,
 * because the session, throttle-profile and DNS objects all take DAOs from it, and the core
 * service then needs the session manager. CoreServiceImpl, ThrottleProfileManager, LocalDnsServer
 * and BillingService are each made once and shared by every target that receives them. Helpers
 * such as TrafficListener, CleanUp and DnsService are made anew on each inject call. The component
 * also supplies Hilt's view-model factory for BillingViewModel and the fragment context-fix entry
 * point.
 */
package unnamed;

import android.app.Application;

import androidx.room.Room;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.internal.GeneratedComponent;

import java.util.Collections;
import java.util.Set;

import me.valbevio.fiber.core.billing.BillingService;
import me.valbevio.fiber.data.FiberDatabase;
import me.valbevio.fiber.receiver.StopVpnReceiver;
import me.valbevio.fiber.service.FiberVpnService2;
import me.valbevio.fiber.ui.DashboardActivity;
import me.valbevio.fiber.ui.dns.DnsListActivity;
import me.valbevio.fiber.ui.settings.BillingViewModel;
import me.valbevio.fiber.ui.settings.SettingsFragment;
import me.valbevio.fiber.ui.throttle.ThrottleActivity;
import me.valbevio.fiber.ui.throttle.ThrottleActivity2;
import me.valbevio.fiber.ui.throttle.ThrottleFragment;

/**
 * The app's objects, made once by the Application; it injects every screen, service and
 * receiver.
 */
public final class FiberComponent implements FiberVpnService2_GeneratedInjector, StopVpnReceiver_GeneratedInjector, ThrottleFragmentInjector,
        GeneratedComponent, SettingsFragmentInjector, DefaultViewModelFactories.FragmentEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    public final Application application;
    public final FiberDatabase database;
    public final SessionManager sessionManager;
    public final CoreServiceImpl coreService;
    public final ThrottleProfileManager throttleProfileManager;
    public final LocalDnsServer localDnsServer;
    /**
     * Made during field initialisation, before the constructor body runs. The settings fragment
     * and the billing view-model factory share this one instance.
     */
    public final BillingService billingService = new BillingService();

    public FiberComponent(Application application) {
        this.application = application;
        this.database = Room.databaseBuilder(application, FiberDatabase.class, "fiber.db").build();
        this.sessionManager = new SessionManager(application, new SessionRepository(database.sessionDao()));
        // Uses the same SessionManager instance that the dashboard and settings fragment are
        // given.
        this.coreService = new CoreServiceImpl(application, sessionManager);
        this.throttleProfileManager = new ThrottleProfileManager(application, database.throttleProfileDao());
        this.localDnsServer = new LocalDnsServer(database.dnsRecordDao());
    }

    @Override
    public void injectFiberVpnService2(FiberVpnService2 service) {
        service.coreService = coreService;
        service.profileManager = throttleProfileManager;
        service.localDnsServer = localDnsServer;
        // The trafficListener must be assigned first, because the notification on the next line is
        // built from it.
        service.trafficListener = new TrafficListener(sessionManager);
        service.notification = new VpnNotification(service, service.trafficListener);
    }

    @Override
    public void injectStopVpnReceiver(StopVpnReceiver receiver) {
        receiver.coreService = coreService;
    }

    public void injectDashboardActivity(DashboardActivity activity) {
        // Gets a fresh ApplicationChooser per activity, since it is built on that activity.
        activity.applicationChooser = new ApplicationChooser(activity);
        activity.coreService = coreService;
        // Gets a new CleanUp over the application and the shared session manager on each
        // injection.
        activity.cleanUp = new CleanUp(application, sessionManager);
        activity.sessionManager = sessionManager;
    }

    public void injectDnsListActivity(DnsListActivity activity) {
        // Each DnsListActivity gets its own DnsService, over the same DAO that LocalDnsServer was
        // given.
        activity.dnsService = new DnsService(database.dnsRecordDao());
    }

    public void injectThrottleActivity(ThrottleActivity activity) {
        activity.coreService = coreService;
        activity.throttleProfileManager = throttleProfileManager;
        // Passes the same LocalDnsServer the VPN service gets, stored in this screen's field named
        // dnsResolver.
        activity.dnsResolver = localDnsServer;
        activity.cleaner = new CleanUp(application, sessionManager);
    }

    public void injectThrottleActivity2(ThrottleActivity2 activity) {
        activity.throttleProfileManager = throttleProfileManager;
    }

    /**
     * ThrottleFragment reads nothing injected.
     */
    @Override
    public void inject(ThrottleFragment fragment) {
    }

    @Override
    public void injectSettingsFragment(SettingsFragment fragment) {
        fragment.billingService = billingService;
        fragment.sessionManager = sessionManager;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Registers BillingViewModel's class name as the one view model Hilt provides, built by
        // BillingViewModelFactory over the shared billingService.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, Collections.singleton(BillingViewModel.class.getName()), new BillingViewModelFactory(billingService));
    }

    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
        // An empty set means no override, so Hilt keeps its default for the fragment getContext
        // fix.
        return Collections.emptySet();
    }
}
