/*
 * Collects RxJava subscriptions in one CompositeSubscription so their owner can drop them all at
 * once with clear(); create() is the only way to get an instance.
 */
package com.soltenix.fentu.UI;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 管理 Subscription 的类，主要 add() 和 clear()
 */
public class SubscriptionManager {
    private CompositeSubscription subscriptions;
    private SubscriptionManager() {
        subscriptions = new CompositeSubscription();
    }

    public static SubscriptionManager create() {
        return new SubscriptionManager();
    }

    /**
     * 添加一个 Subscription，当取消的时候会被统一取消
     * @param subscription 被添加的 Subscription
     */
    public void add(Subscription subscription) {
        if (null != subscriptions) {
            subscriptions.add(subscription);
        }
    }

    /**
     * 主动调用 clear 方法可以主动取消 Subscription
     */
    public void clear() {
        if (null == subscriptions || subscriptions.isUnsubscribed()) {
            return;
        }
        // clear() unsubscribes and removes every held subscription but leaves the composite
        // usable, so add() still works afterwards.
        subscriptions.clear();
    }
}
