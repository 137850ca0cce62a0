/*
 * Fans each ad event out to every registered IEvent in registration order, through one shared
 * singleton. Every public method differs only in the callback it hands to send. register appends
 * without checking for duplicates, so an object registered twice gets every event twice;
 * KKApplication.init avoids that by running its body once.
 */
package com.example.feature_event;

import com.example.feature_event.common.IEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Hands each ad event to every registered backend. With none registered, nothing is sent.
 */
public class EventManager {
    /**
     * The single shared instance. Nothing ever removes a backend, so once registered it receives
     * events for the rest of the process.
     */
    public static final EventManager instance = new EventManager();
    private final List<IEvent> events = new ArrayList<>();

    public void register(IEvent event) {
        events.add(event);
    }

    /**
     * Calls the callback on each backend in turn. An exception thrown by one backend propagates
     * out and the later backends are not reached.
     */
    private void send(Consumer<IEvent> call) {
        for (IEvent event : events) {
            call.accept(event);
        }
    }

    public void onSplashTrigger() {
        send(IEvent::onSplashTrigger);
    }

    public void onNativeAdTrigger() {
        send(IEvent::onNativeAdTrigger);
    }

    public void onSplashAdLoadFailed(String code) {
        // The lambda captures code and passes it on unchanged, null included.
        send(event -> event.onSplashAdLoadFailed(code));
    }

    public void onSplashAdClicked() {
        send(IEvent::onSplashAdClicked);
    }

    public void onSplashAdShowed() {
        send(IEvent::onSplashAdShowed);
    }

    public void onSplashAdDismissed() {
        send(IEvent::onSplashAdDismissed);
    }
}
