/*
 * Callback receiving each emitted value of type T from a subscriber.
 */
package com.dralevo.gondi.http.interfaces;

public interface SubscriberOnNextListener<T> {

    void onNext(T t) ;
}
