/*
 * Sets the notification provider on a NotificationReceiver instance. injectMembers pulls one value
 * from the held Provider per call and passes it to the static setter, which can also be called
 * directly with a ready value.
 */
package com.rendanix.training.atom.fusion.receiver;

import com.rendanix.training.atom.fusion.provider.NotificationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for NotificationReceiver; it fills the @Inject lateinit fields, whose backing fields
 * Kotlin exposes, so the static setters can assign them.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NotificationReceiver_MembersInjector implements MembersInjector<NotificationReceiver> {
  // Queried on every injection, so whether receivers share one provider object depends on how this
  // Provider is bound.
  private final Provider<NotificationProvider> notificationProviderProvider;

  public NotificationReceiver_MembersInjector(Provider<NotificationProvider> notificationProviderProvider) {
    this.notificationProviderProvider = notificationProviderProvider;
  }

  public static MembersInjector<NotificationReceiver> create(Provider<NotificationProvider> notificationProviderProvider) {
    // Static factory that builds the same injector as the constructor.
    return new NotificationReceiver_MembersInjector(notificationProviderProvider);
  }

  @Override
  public void injectMembers(NotificationReceiver instance) {
    injectNotificationProvider(instance, notificationProviderProvider.get());
  }

  public static void injectNotificationProvider(NotificationReceiver instance, NotificationProvider notificationProvider) {
    // Plain field assignment with no check, so whatever value is passed, null included, is stored
    // as is.
    instance.notificationProvider = notificationProvider;
  }
}
