package app.rx;

import io.reactivex.functions.Function;

/**
 * The presenters' Observable.map step: map(T) turns a service response into what the view gets.
 */
public abstract class ResponseMapper<T, R> implements Function<T, R> {

    public abstract R map(T t) throws Exception;

    @Override
    public R apply(T t) throws Exception {
        return map(t);
    }
}
