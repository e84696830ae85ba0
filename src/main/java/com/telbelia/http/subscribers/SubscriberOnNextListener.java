/*
 * A callback pair that receives each result, or the error message, from a subscriber.
 */
package com.telbelia.http.subscribers;

public interface SubscriberOnNextListener<T> {

    void onNext(T t);

    void onError(String s);
}
