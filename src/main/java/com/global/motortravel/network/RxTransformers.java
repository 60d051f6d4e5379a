/*
 * Adds the steps an ApiService call needs before a subscriber sees it: unwrap the BaseModel, turn
 * an unsuccessful one into an error carrying the server message, run the call on the IO scheduler
 * and deliver results on the Android main thread.
 */
package com.global.motortravel.network;

import com.global.motortravel.model.base.BaseModel;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class RxTransformers {
    /**
     * Apply with compose to an Observable of BaseModel; the result emits only the data.
     */
    public static <T> Observable.Transformer<BaseModel<T>, T> applySchedulers() {
        return new Observable.Transformer<BaseModel<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseModel<T>> observable) {
                return observable.flatMap(new Func1<BaseModel<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseModel<T> baseModel) {
                        // Replies the converter already rejected never reach here; a false
                        // isSuccess becomes an error carrying getMsg().
                        if (baseModel.isSuccess()) {
                            return just(baseModel.getData());
                        } else {
                            return Observable.error(new Exception(baseModel.getMsg()));
                        }
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Emits one item then completes; if the subscriber's onNext throws, the exception goes to
     * onError instead of escaping.
     */
    private static <T> Observable<T> just(final T data) {
        return Observable.create(new Observable.OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                try {
                    subscriber.onNext(data);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
