package unnamed;

public final class DelegatingDoubleFunction extends ParametricFunction {
  public LinearCurve delegate;

  @Override
  public final double evaluate(double t) {
    return delegate.valueAt(t);
  }
}
