package common;

/**
 * @param <I> Input
 * @param <O> Output
 */
public interface Converter<I, O> {

}
