package unnamed;

/**
 * The view side of a screen (activity) presenter.
 */
public interface BaseView extends MvpView {
}
