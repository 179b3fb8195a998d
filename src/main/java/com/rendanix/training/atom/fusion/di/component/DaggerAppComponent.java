/*
 * Builds the app's object graph from one AppModule and hands its services to the App, the
 * notification receiver and the splash, menu and game screens. The Builder must receive an
 * AppModule before build(). The constructor then runs initialize(), which wraps each app-wide
 * service in a caching provider, in dependency order. The three screen subcomponents are inner
 * classes that read the same provider fields, so every screen shares those service instances. Each
 * screen also gets a presenter from its own module at the moment it is injected.
 */
package com.rendanix.training.atom.fusion.di.component;

import com.rendanix.training.atom.fusion.App;
import com.rendanix.training.atom.fusion.App_MembersInjector;
import com.rendanix.training.atom.fusion.di.module.AppModule;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideAdsProviderFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideAppContextFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideAppDatabaseFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideAuthProviderFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideBillingProviderFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideDataProviderFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideGiftProviderFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideNotificationProviderFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvidePlayGamesProviderFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideRemoteConfigFactory;
import com.rendanix.training.atom.fusion.di.module.AppModule_ProvideSoundProviderFactory;
import com.rendanix.training.atom.fusion.di.module.GameModule;
import com.rendanix.training.atom.fusion.di.module.GameModule_ProvidePresenterFactory;
import com.rendanix.training.atom.fusion.di.module.MenuModule;
import com.rendanix.training.atom.fusion.di.module.MenuModule_ProvidePresenterFactory;
import com.rendanix.training.atom.fusion.di.module.SplashModule;
import com.rendanix.training.atom.fusion.di.module.SplashModule_ProvidePresenterFactory;
import com.rendanix.training.atom.fusion.provider.AdsProvider;
import com.rendanix.training.atom.fusion.provider.AuthProvider;
import com.rendanix.training.atom.fusion.provider.BillingProvider;
import com.rendanix.training.atom.fusion.provider.DataProvider;
import com.rendanix.training.atom.fusion.provider.GiftProvider;
import com.rendanix.training.atom.fusion.provider.NotificationProvider;
import com.rendanix.training.atom.fusion.provider.PlayGamesProvider;
import com.rendanix.training.atom.fusion.provider.RemoteConfig;
import com.rendanix.training.atom.fusion.provider.SoundProvider;
import com.rendanix.training.atom.fusion.provider.database.AppDatabase;
import com.rendanix.training.atom.fusion.receiver.NotificationReceiver;
import com.rendanix.training.atom.fusion.receiver.NotificationReceiver_MembersInjector;
import com.rendanix.training.atom.fusion.screen.game.presenter.GamePresenter;
import com.rendanix.training.atom.fusion.screen.game.view.GameActivity;
import com.rendanix.training.atom.fusion.screen.game.view.GameActivity_MembersInjector;
import com.rendanix.training.atom.fusion.screen.game.view.GameView;
import com.rendanix.training.atom.fusion.screen.menu.presenter.MenuPresenter;
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity;
import com.rendanix.training.atom.fusion.screen.menu.view.MenuActivity_MembersInjector;
import com.rendanix.training.atom.fusion.screen.menu.view.MenuView;
import com.rendanix.training.atom.fusion.screen.splash.view.SplashActivity;
import com.rendanix.training.atom.fusion.screen.splash.view.SplashActivity_MembersInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Provider fields are assigned only in initialize() and read by the inject helpers and
  // subcomponents. Each holds a DoubleCheck wrapper, so its factory runs on the first get() and
  // later calls return that same object.
  private Provider<App> provideAppContextProvider;

  // The declaration order does not set the creation order. This field is declared second but
  // assigned after the context, remote config, data and play-games providers it depends on.
  private Provider<AdsProvider> provideAdsProvider;

  private Provider<RemoteConfig> provideRemoteConfigProvider;

  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<DataProvider> provideDataProvider;

  private Provider<AuthProvider> provideAuthProvider;

  private Provider<PlayGamesProvider> providePlayGamesProvider;

  private Provider<NotificationProvider> provideNotificationProvider;

  private Provider<BillingProvider> provideBillingProvider;

  private Provider<SoundProvider> provideSoundProvider;

  private Provider<GiftProvider> provideGiftProvider;

  // The constructor is private, so the only route in is builder().build(), which has already
  // ensured appModule is non-null before initialize() reads it.
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  // Order matters here. Each create() call receives the current value of the provider fields it
  // depends on, so a dependency assigned further down would be passed as null. For example, the
  // ads provider is built only after context, remote config, data and play games exist, and the
  // gift provider only after the notification provider.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The App context is the root dependency. The database, auth, play-games, ads, notification,
    // billing, sound and gift providers all take it.
    this.provideAppContextProvider = DoubleCheck.provider(AppModule_ProvideAppContextFactory.create(builder.appModule));
    // Remote config takes only the module, so it could move anywhere before the ads provider.
    this.provideRemoteConfigProvider = DoubleCheck.provider(AppModule_ProvideRemoteConfigFactory.create(builder.appModule));
    this.provideAppDatabaseProvider = DoubleCheck.provider(AppModule_ProvideAppDatabaseFactory.create(builder.appModule, provideAppContextProvider));
    // Data reaches the context only through the database: the chain is context, then database,
    // then data.
    this.provideDataProvider = DoubleCheck.provider(AppModule_ProvideDataProviderFactory.create(builder.appModule, provideAppDatabaseProvider));
    this.provideAuthProvider = DoubleCheck.provider(AppModule_ProvideAuthProviderFactory.create(builder.appModule, provideAppContextProvider));
    // Play games needs auth, which is assigned on the line above.
    this.providePlayGamesProvider = DoubleCheck.provider(AppModule_ProvidePlayGamesProviderFactory.create(builder.appModule, provideAppContextProvider, provideAuthProvider));
    // Ads has the widest set of inputs: context, remote config, data and play games, all of which
    // must already be assigned.
    this.provideAdsProvider = DoubleCheck.provider(AppModule_ProvideAdsProviderFactory.create(builder.appModule, provideAppContextProvider, provideRemoteConfigProvider, provideDataProvider, providePlayGamesProvider));
    this.provideNotificationProvider = DoubleCheck.provider(AppModule_ProvideNotificationProviderFactory.create(builder.appModule, provideAppContextProvider));
    this.provideBillingProvider = DoubleCheck.provider(AppModule_ProvideBillingProviderFactory.create(builder.appModule, provideAppContextProvider, provideDataProvider));
    this.provideSoundProvider = DoubleCheck.provider(AppModule_ProvideSoundProviderFactory.create(builder.appModule, provideAppContextProvider));
    // Gift needs the notification provider assigned three lines earlier; the receiver and the
    // screens use that same instance.
    this.provideGiftProvider = DoubleCheck.provider(AppModule_ProvideGiftProviderFactory.create(builder.appModule, provideAppContextProvider, provideNotificationProvider));
  }

  // This entry point delegates to injectApp, which fills the App's ads field.
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  @Override
  public void inject(NotificationReceiver receiver) {
    injectNotificationReceiver(receiver);
  }

  // Each call returns a new subcomponent holding the given module, and its constructor rejects
  // null. The shared services still come from this component's provider fields.
  @Override
  public SplashComponent plus(SplashModule splashModule) {
    return new SplashComponentImpl(splashModule);
  }

  @Override
  public MenuComponent plus(MenuModule menuModule) {
    return new MenuComponentImpl(menuModule);
  }

  @Override
  public GameComponent plus(GameModule gameModule) {
    return new GameComponentImpl(gameModule);
  }

  // This may be the first get() on the ads provider, which creates the instance. Every later
  // injection, including the menu and game screens, receives that same object.
  private App injectApp(App instance) {
    App_MembersInjector.injectAdsProvider(instance, provideAdsProvider.get());
    return instance;
  }

  // The receiver gets the same cached notification service used by the gift provider and the
  // screens.
  private NotificationReceiver injectNotificationReceiver(NotificationReceiver instance) {
    NotificationReceiver_MembersInjector.injectNotificationProvider(instance, provideNotificationProvider.get());
    return instance;
  }

  // Collects the single required module. appModule(...) rejects null at once, and build() rejects
  // a module that was never set, so both errors appear before any provider is wired.
  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }
  }

  // This is an inner, non-static class so it can read the enclosing component's provider fields.
  // It adds only the splash module.
  private final class SplashComponentImpl implements SplashComponent {
    private final SplashModule splashModule;

    private SplashComponentImpl(SplashModule splashModule) {
      this.splashModule = Preconditions.checkNotNull(splashModule);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
      injectSplashActivity(splashActivity);
    }

    private SplashActivity injectSplashActivity(SplashActivity instance) {
      // The splash presenter comes from the module alone, with no shared services, and is
      // requested anew on each inject call rather than cached here.
      SplashActivity_MembersInjector.injectPresenter(instance, SplashModule_ProvidePresenterFactory.proxyProvidePresenter(splashModule));
      SplashActivity_MembersInjector.injectNotificationProvider(instance, provideNotificationProvider.get());
      SplashActivity_MembersInjector.injectDataProvider(instance, provideDataProvider.get());
      SplashActivity_MembersInjector.injectPlayGamesProvider(instance, providePlayGamesProvider.get());
      return instance;
    }
  }

  // The menu subcomponent combines its module's presenter with shared data, ads, billing,
  // play-games, sound, notification and gift services.
  private final class MenuComponentImpl implements MenuComponent {
    private final MenuModule menuModule;

    private MenuComponentImpl(MenuModule menuModule) {
      this.menuModule = Preconditions.checkNotNull(menuModule);
    }

    @Override
    public void inject(MenuActivity menuActivity) {
      injectMenuActivity(menuActivity);
    }

    /**
     * Asks the module for a presenter on every call, passing the shared data and ads instances.
     * Each MenuActivity injection therefore gets its own presenter, but all of them share the
     * services.
     */
    private MenuPresenter<MenuView> getMenuPresenterOfMenuView() {
      return MenuModule_ProvidePresenterFactory.proxyProvidePresenter(menuModule, provideDataProvider.get(), provideAdsProvider.get());
    }

    /**
     * Sets eight fields. The ads and data objects passed here are the same ones the presenter
     * received, because both come from the cached providers.
     */
    private MenuActivity injectMenuActivity(MenuActivity instance) {
      MenuActivity_MembersInjector.injectPresenter(instance, getMenuPresenterOfMenuView());
      MenuActivity_MembersInjector.injectBillingProvider(instance, provideBillingProvider.get());
      MenuActivity_MembersInjector.injectAdsProvider(instance, provideAdsProvider.get());
      MenuActivity_MembersInjector.injectPlayGamesProvider(instance, providePlayGamesProvider.get());
      MenuActivity_MembersInjector.injectSoundProvider(instance, provideSoundProvider.get());
      MenuActivity_MembersInjector.injectNotificationProvider(instance, provideNotificationProvider.get());
      MenuActivity_MembersInjector.injectGiftProvider(instance, provideGiftProvider.get());
      MenuActivity_MembersInjector.injectDataProvider(instance, provideDataProvider.get());
      return instance;
    }
  }

  // The game subcomponent works like the menu one, but it also supplies remote config and leaves
  // out the gift provider.
  private final class GameComponentImpl implements GameComponent {
    private final GameModule gameModule;

    private GameComponentImpl(GameModule gameModule) {
      this.gameModule = Preconditions.checkNotNull(gameModule);
    }

    @Override
    public void inject(GameActivity gameActivity) {
      injectGameActivity(gameActivity);
    }

    /**
     * The game presenter takes the most services: data, ads, remote config, play games and sound.
     * It is built afresh per injection, while those services are shared.
     */
    private GamePresenter<GameView> getGamePresenterOfGameView() {
      return GameModule_ProvidePresenterFactory.proxyProvidePresenter(gameModule, provideDataProvider.get(), provideAdsProvider.get(), provideRemoteConfigProvider.get(), providePlayGamesProvider.get(), provideSoundProvider.get());
    }

    /**
     * Sets eight fields: presenter, ads, billing, data, remote config, play games, sound and
     * notification. The presenter is created before the other fields are set.
     */
    private GameActivity injectGameActivity(GameActivity instance) {
      GameActivity_MembersInjector.injectPresenter(instance, getGamePresenterOfGameView());
      GameActivity_MembersInjector.injectAdsProvider(instance, provideAdsProvider.get());
      GameActivity_MembersInjector.injectBillingProvider(instance, provideBillingProvider.get());
      GameActivity_MembersInjector.injectDataProvider(instance, provideDataProvider.get());
      GameActivity_MembersInjector.injectRemoteConfig(instance, provideRemoteConfigProvider.get());
      GameActivity_MembersInjector.injectPlayGamesProvider(instance, providePlayGamesProvider.get());
      GameActivity_MembersInjector.injectSoundProvider(instance, provideSoundProvider.get());
      GameActivity_MembersInjector.injectNotificationProvider(instance, provideNotificationProvider.get());
      return instance;
    }
  }
}
