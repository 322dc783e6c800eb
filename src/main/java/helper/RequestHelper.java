package helper;

/**
 * Request helper that DeclarationItemPresenter creates when it is built; it holds no state and
 * its creation has no effect.
 */
public class RequestHelper {
}
